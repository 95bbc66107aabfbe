#!/bin/sh
# Unpacks the AARs' classes, makes and compiles R for every package.
set -e
cd target
rm -rf classes test-classes maven.*
S= P=mobi.ixlarel.library
for l in $(grep '\.aar\.path=' d); do
  k=${l%%=*}
  unzip -qo "${l#*=}" -d $k
  unzip -qo $k/classes.jar -d classes
  mkdir -p $k/res
  S="$S -S $k/res" P=$P:$(grep -o 'package="[^"]*"' $k/AndroidManifest.xml | cut -d'"' -f2)
done
aapt p -fm --auto-add-overlay -M ../src/main/AndroidManifest.xml -A ../src/main/assets -S ../src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J classes -F app.apk --extra-packages $P
javac -nowarn -d classes $(find classes -name R.java)
