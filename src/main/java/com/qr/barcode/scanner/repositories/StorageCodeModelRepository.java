package com.qr.barcode.scanner.repositories;

import android.content.Context;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.qr.barcode.scanner.models.code.CodeModel;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class StorageCodeModelRepository {
    private static final String[] HEADER = {"name", "text", "format", "timestamp", "favorite"};

    private final Context context;

    public StorageCodeModelRepository(Context context) {
        this.context = context;
    }

    public String toTxt(List<CodeModel> codes) {
        StringBuilder txt = new StringBuilder();
        for (CodeModel codeModel : codes)
            txt.append(codeModel.getName()).append('\n').append(codeModel.getText()).append("\n\n");
        return txt.toString();
    }

    public String toCsv(List<CodeModel> codes) {
        StringBuilder csv = new StringBuilder();
        try (CSVPrinter printer = new CSVPrinter(csv, CSVFormat.DEFAULT.builder().setHeader(HEADER).get())) {
            for (CodeModel codeModel : codes)
                printer.printRecord(codeModel.getName(), codeModel.getText(), codeModel.getBarcodeFormat().name(), codeModel.getTimestamp(), codeModel.isFavorite());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return csv.toString();
    }

    public List<CodeModel> readCsv(Uri uri) throws IOException {
        List<CodeModel> codes = new ArrayList<>();
        try (Reader reader = new InputStreamReader(context.getContentResolver().openInputStream(uri), StandardCharsets.UTF_8)) {
            for (CSVRecord record : CSVFormat.DEFAULT.builder().setHeader().setSkipHeaderRecord(true).get().parse(reader)) {
                try {
                    codes.add(new CodeModel(0, record.get("name"), record.get("text"), BarcodeFormat.valueOf(record.get("format")),
                            Long.parseLong(record.get("timestamp")), Boolean.parseBoolean(record.get("favorite"))));
                } catch (IllegalArgumentException | IllegalStateException ignore) {
                }
            }
        }
        return codes;
    }

    public String export(String content, String extension) {
        File folder = new File(context.getExternalFilesDir(null), "export");
        folder.mkdirs();
        File file = new File(folder, "codes_" + System.currentTimeMillis() + "." + extension);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(content);
            return file.getPath();
        } catch (IOException e) {
            return e.getMessage();
        }
    }
}
