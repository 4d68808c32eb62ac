package com.qr.barcode.scanner.models;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

public class Data {
    public final ParsedResult result;

    Data(ParsedResult result) {
        this.result = result;
    }

    public static Data parse(String text, BarcodeFormat format) {
        ParsedResult result = ResultParser.parseResult(new Result(text, null, null, format));
        if (result instanceof AddressBookParsedResult)
            return new Contact((AddressBookParsedResult) result, true);
        // zxing reads a MECARD without a name as plain text, while the card form allows one: the
        // other fields are read with a stand-in name that is then left out.
        if (text.startsWith("MECARD:")) {
            ParsedResult named = ResultParser.parseResult(new Result(text.replaceFirst("N:", "N:-"), null, null, format));
            if (named instanceof AddressBookParsedResult)
                return new Contact((AddressBookParsedResult) named, false);
        }
        return new Data(result);
    }

    public static class Contact extends Data {
        public final String name, org, adress, tel, email, note;

        Contact(AddressBookParsedResult result, boolean named) {
            super(result);
            name = named ? first(result.getNames()) : null;
            org = result.getOrg();
            adress = first(result.getAddresses());
            tel = first(result.getPhoneNumbers());
            email = first(result.getEmails());
            note = result.getNote();
        }

        private static String first(String[] values) {
            return values == null ? null : values[0];
        }
    }
}
