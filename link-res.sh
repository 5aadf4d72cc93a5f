#!/bin/sh
# Build step run by Maven (see pom.xml): Maven leaves AARs off the class path, so this unpacks the
# ones that copy-dependencies put in target/aar, adds their classes.jar to the build's classes, and
# links the app's res with theirs through Debian's aapt, which writes R for the app and for each
# library, and the resource apk that Robolectric loads.
set -e
cd target
res=""
packages=""
for aar in aar/*/*.aar; do
    name=$(basename "$aar" .aar)
    mkdir -p "aar/$name"
    unzip -qo "$aar" -d "aar/$name"
    case "$aar" in aar/test/*) classes=test-classes ;; *) classes=classes ;; esac
    mkdir -p "$classes"
    unzip -qo "aar/$name/classes.jar" -d "$classes" -x 'META-INF/*'
    [ -d "aar/$name/res" ] && res="$res -S aar/$name/res"
    if [ -s "aar/$name/R.txt" ]; then
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aar/$name/AndroidManifest.xml")"
    fi
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages#:}" \
    -J generated-sources/r -F resources.ap_
