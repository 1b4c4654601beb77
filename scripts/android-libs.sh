#!/usr/bin/env bash
# Run by Maven at generate-sources: puts the AARs' classes on the class path (target/classes),
# makes R and the resource apk with Debian's aapt, and tells Robolectric where they are.
set -euo pipefail
t=target
[ -d node_modules/react-native-splash-screen ] || npm install --no-audit --no-fund
rm -rf $t/aar $t/generated-sources/r && mkdir -p $t/aar $t/classes $t/generated-sources/r $t/assets
res=(-S src/main/res) pkgs=org.devio.rn.splashscreen
splash=node_modules/react-native-splash-screen/android/src/main/res
mkdir -p $t/aar/splash && cp -r $splash $t/aar/splash/ && rm $t/aar/splash/res/values/refs.xml
res+=(-S $t/aar/splash/res)
for aar in $(tr ':' ' ' < $t/aars.txt); do
  d=$t/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -x 'jni/*' 'prefab/*' -d "$d" 2>/dev/null
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d $t/classes 2>/dev/null; done
  pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  if [ -d "$d/res" ]; then
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d/res")
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$pkgs" -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$t/assets
android_custom_package=com.zennovia.youhuipin
PROPS
