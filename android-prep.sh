#!/bin/sh
# Run by exec-maven-plugin in generate-sources (cwd = project dir), after maven-dependency-plugin
# copied every AAR to target/aar/<artifactId>.aar.
set -e
T=target A=target/aar
mkdir -p $T/classes $T/tmp $T/generated-sources/r $T/ids/values
# 1. unpack the AARs; their code goes to target/classes, which is on the compile and test classpath
for f in $A/*.aar; do rm -rf "${f%.aar}"; unzip -qo "$f" -d "${f%.aar}"; done
for j in $A/*/classes.jar $A/*/libs/*.jar; do
  [ -f "$j" ] && unzip -qo "$j" -d $T/classes
done
rm -rf $T/classes/META-INF
# 2. aapt2-isms in AAR values that aapt v1 rejects: <id name="x"/> shorthand, and android: attrs
#    re-declared with a format inside <declare-styleable> ("Attribute android:alpha already defined")
sed -i -e 's|<id name="\([^"]*\)"[ ]*/>|<item type="id" name="\1"/>|g' \
       -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' $A/*/res/values/values.xml
# 2b. newer AARs (compileSdk 31+): drop API-30+ config folders (framework-res is API 29),
#     inline aapt2 <macro>s, turn android:lStar (API 31) into a local attr with the same R field name
rm -rf $A/*/res/*-v3[0-9]*
grep -ho '<macro name="[^"]*">[^<]*</macro>' $A/*/res/values/values.xml \
  | sed 's|<macro name="\([^"]*\)">\([^<]*\)</macro>|s%@macro/\1\\([<"]\\)%\2\\1%g|' > $T/macros.sed
grep -rl '@macro/' $A/*/res | xargs -r sed -i -f $T/macros.sed
sed -i -e '/<macro name=/d' -e 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|' \
       -e 's|<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>|<item name="\1" type="dimen" format="fraction">\2</item>|' $A/*/res/values/values.xml
# 3. aapt v1 cannot resolve forward @id/x references (x created later by @+id/x) and wants ids that
#    public.xml pins declared in values: pre-declare every @+id/... as <item type="id"/>
{ echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' src/main/res $A/*/res | sort -u | sed 's|@+id/\(.*\)|<item type="id" name="\1"/>|'
  echo '</resources>'; } > $T/ids/values/ids.xml
# 4. one resource table for app + libraries; R.java for the app and for every library package
RES="" PKGS=""
for d in $A/*/; do
  [ -d ${d}res ] && RES="$RES -S ${d}res"
  [ -s ${d}R.txt ] && PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' ${d}AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $RES -S $T/ids -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${PKGS#:}" \
  -J $T/generated-sources/r -F $T/resources.ap_
