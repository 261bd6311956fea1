#!/bin/bash
# Run by Maven before compiling: unpacks the AARs that copy-dependencies left in target/aar, puts their
# classes on the classpath and compiles the app's resources with theirs through Debian's aapt.
set -e
cd "$(dirname "$0")/.."
t=$PWD/target
res=() pkgs=()
for aar in "$t"/aar/*.aar; do
	d=${aar%.aar}
	rm -rf "$d"
	unzip -qo "$aar" -d "$d"
	[ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'
	if [ -d "$d/res" ]; then
		find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
		res+=(-S "$d/res")
	fi
	pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
mkdir -p "$t/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk -J "$t/r" -F "$t/res.apk" \
	--extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# Robolectric finds the compiled resources through this file on the test classpath
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
	"$PWD/src/main/AndroidManifest.xml" "$t/res.apk" br.com.ixdaro.passenger.drivermachine \
	> "$t/test-classes/com/android/tools/test_config.properties"
