#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes go to
# target/classes, their resources and assets to aapt, which writes R for the app and every
# library and the resource apk that Robolectric reads (through test_config.properties).
set -e
cd "$(dirname "$0")/.."
root="$PWD"
mkdir -p target/classes target/test-classes target/generated-sources/r target/aar target/assets
cp -r src/main/assets/. target/assets/
res_args=()
packages=()
for aar in target/aars/*.aar; do
    name="$(basename "$aar" .aar)"
    dir="target/aar/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
    fi
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." target/assets/
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d target/classes -x 'META-INF/*'
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra="$(IFS=:; echo "${packages[*]}")"
aapt package -f -m --auto-add-overlay \
    -J target/generated-sources/r \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    -A target/assets \
    --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -F target/resources.ap_
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$root/target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/target/assets
android_custom_package=events.linkry.irx
PROPS
