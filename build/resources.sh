#!/usr/bin/env bash
# Android's part of the Maven build (called in generate-sources): unpacks the AARs that the
# dependency plugin copied to target/aars, puts their classes into target/classes, and links their
# res/ and src/main/res with Debian's aapt2 into target/resources.ap_. The ids of the app's
# resources are those that src/main/java/net/obrino/member/R.java gives; the libraries' R classes
# are written to target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")/.."
aapt2=/usr/lib/android-sdk/build-tools/debian/aapt2
t=target
rm -rf $t/aar $t/res $t/generated-sources/r
mkdir -p $t/aar $t/res $t/classes $t/generated-sources/r
links=()
packages=()
for aar in $t/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar/$name
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d $t/classes; fi
    if [ -d "$dir/res" ]; then
        $aapt2 compile --dir "$dir/res" -o $t/res/$name.zip
        links+=(-R $t/res/$name.zip)
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
        if [ "$package" != androidx.core ]; then packages+=("$package"); fi
    fi
done
$aapt2 compile --dir src/main/res -o $t/res/app.zip
# "public static int name = value;" under "public static final class type" becomes
# "net.obrino.member:type/name = 0x...".
awk '/static final class/ { type = $5 }
     /public static int/ { gsub(/[=;]/, " "); printf "net.obrino.member:%s/%s = 0x%08x\n", type, $4, $5 }' \
    src/main/java/net/obrino/member/R.java > $t/stable-ids.txt
$aapt2 link -o $t/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml "${links[@]}" -R $t/res/app.zip --auto-add-overlay \
    --non-final-ids --stable-ids $t/stable-ids.txt --java $t/generated-sources/r \
    --custom-package androidx.core --extra-packages "$(IFS=:; echo "${packages[*]}")"
