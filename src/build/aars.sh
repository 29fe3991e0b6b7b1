#!/usr/bin/env bash
# Run by Maven in generate-sources. Maven resolves AARs but puts none on a class path: this unpacks the
# ones it copied to target/aar/main and target/aar/test, puts each classes.jar into target/classes (or,
# test-only, target/test-classes), and makes R and target/resources.ap_ with Debian's aapt.
set -eu
cd "$(dirname "$0")/../.."
t=target
rm -rf $t/aar/x
mkdir -p $t/aar/x $t/classes $t/test-classes $t/generated-sources/r
res=()
pkgs=()
for kind in main test; do
  for aar in $t/aar/$kind/*.aar; do
    name=$(basename "$aar" .aar)
    [ $kind = test ] && [ -e $t/aar/main/$name.aar ] && continue
    x=$t/aar/x/$name
    unzip -qo "$aar" -d "$x"
    out=$t/classes
    [ $kind = test ] && out=$t/test-classes
    [ -f "$x/classes.jar" ] && unzip -qo "$x/classes.jar" -d "$out"
    if [ $kind = main ] && [ -d "$x/res" ]; then
      # aapt v1 rejects <id name="x"/>
      find "$x/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
      res+=(-S "$x/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
