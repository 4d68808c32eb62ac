#!/usr/bin/env bash
# Puts the classes of the AARs that Maven resolved into target/classes, rewrites their resources
# where Debian's aapt v1 refuses them, and runs aapt: R.java for every package, and target/resources.ap_.
set -e
target=$1 aars=$1/aars main=$(dirname "$0")/../src/main
list=$(sed -n 's/^[^=]*aar=//p' "$target/aars.properties" | sort)
if [ "$list" != "$(cat "$aars/list" 2>/dev/null)" ]; then
	rm -rf "$aars" && mkdir -p "$aars" "$target/classes" "$target/extra-res/values"
	for aar in $list; do
		dir=$aars/$(basename "$aar" .aar)
		unzip -qo "$aar" -d "$dir"
		for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
			[ ! -f "$jar" ] || unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null || true
		done
		rm -rf "$dir"/res/*-v3[0-9]*
	done
	echo '<resources><attr name="android_lStar" format="float"/></resources>' > "$target/extra-res/values/attrs.xml"
	find "$aars" -path '*/res/*' -name '*.xml' -print0 | xargs -0 perl -i -0pe '
		BEGIN { for (@ARGV) { local $/; open F, $_; my $t = <F>; $macro{$1} = $2 while $t =~ /<macro name="([^"]+)">([^<]*)</g } }
		s/\s*<macro name.*?<\/macro>//g;
		s/\@macro\/([\w.]+)/$macro{$1}/g;
		s/<id name=/<item type="id" name=/g;
		s/<attr format="[^"]*" (name="android:)/<attr $1/g;
		s/<dimen name="([^"]+)">([^<]*%)<\/dimen>/<item name="$1" type="dimen">$2<\/item>/g;
		s/"\@id\//"\@+id\//g;
		s/"android:lStar"/"android_lStar"/g'
	echo "$list" > "$aars/list"
fi
packages=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aars"/*/AndroidManifest.xml | sort -u | paste -sd:)
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
	-S "$main/res" -S "$target/extra-res" $(for res in "$aars"/*/res; do echo "-S $res"; done) \
	--extra-packages "$packages" -J "$target/generated-sources/r" -F "$target/resources.ap_" >&2
