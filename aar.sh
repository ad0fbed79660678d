#!/bin/sh
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# has copied every AAR to target/aar/<scope>/. It:
#  1. unpacks each AAR's classes.jar (and libs/*.jar) into target/classes (test-scope AARs: target/test-classes),
#  2. runs aapt (Debian's aapt, Android 10's aapt1) over the app's res and every AAR's res, giving the app's
#     R.java, an R for every AAR package and for the app's own library packages (each class a subclass of
#     the app's, so constants still inline), and target/resources.ap_,
#  3. writes com/android/tools/test_config.properties, which Robolectric reads (binary resources).
set -e
cd "$(dirname "$0")"
T=target
FW=/usr/share/android-framework-res/framework-res.apk
# aapt1 does not take some forms that aapt2 (Gradle's) takes: rewrite them in copies of the res folders.
#   "@id/x" before x is declared -> "@+id/x";  <id name="x"/> -> <item type="id" name="x"/>;
#   a format on an android: attr in a declare-styleable -> no format
fix() { find "$1" -name '*.xml' -exec sed -i -E 's/"@id\//"@+id\//g; s/<id (name="[^"]*")/<item type="id" \1/g; s/<attr format="[^"]*" (name="android:)/<attr \1/g' {} +; }
rm -rf $T/aar-x $T/res $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
cp -r src/main/res $T/res && fix $T/res
S=""; P="com.eldedex.android.utildroid:ir.zenvadex:ir.zenvadex.payment:ir.zenvadex.carrierBilling:ir.zenvadex.bankPayment"
for a in $T/aar/*/*.aar; do
  d=$T/aar-x/$(basename "$a" .aar)
  unzip -qo "$a" -d $d
  out=$T/classes; case $a in $T/aar/test/*) out=$T/test-classes;; esac
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $out; done
  [ $out = $T/test-classes ] && continue
  [ -d $d/res ] && fix $d/res && S="$S -S $d/res"
  [ -s $d/R.txt ] && P="$P:$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -n 1)"
done
A=""; [ -d src/main/assets ] && A="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S $T/res $S $A \
  -I $FW -J $T/generated-sources/r -F $T/resources.ap_ > $T/aapt.log
R=$T/generated-sources/r/ir/nordetro/civilservices/R.java
sed -i 's/public static final class/public static class/' $R
C=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' $R)
for p in $(echo $P | tr : '\n' | sort -u); do
  f=$T/generated-sources/r/$(echo $p | tr . /)/R.java; mkdir -p $(dirname $f)
  { echo "package $p; public final class R {"
    for c in $C; do echo "public static final class $c extends ir.nordetro.civilservices.R.$c {}"; done
    echo "}"; } > $f
done
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=ir.nordetro.civilservices
PROPS
