#!/usr/bin/env bash
# Unpacks the AARs and jars that Maven fetched into target/libs (classes onto the class path),
# makes R for the app and every library with Debian's aapt, and writes the resource package that
# Robolectric loads (target/resources.ap_).
set -euo pipefail
T=target
C=$T/classes
rm -rf $T/aar $T/res $T/gen
mkdir -p $C $T/test-classes $T/aar $T/res $T/gen

unpack() { # $1 archive, $2 class folder
  local d=$T/aar/$(basename "$1")
  case "$1" in
    *.jar) unzip -qo "$1" -d "$2" ;;
    *.aar)
      unzip -qo "$1" -d "$d"
      [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
      for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done ;;
  esac
  return 0
}
for f in $T/libs/*; do unpack "$f" $C; done
for f in $T/test-libs/*; do unpack "$f" $T/test-classes; done
rm -rf $C/module-info.class $C/META-INF/versions $C/META-INF/*.SF $C/META-INF/*.RSA $C/META-INF/*.DSA

# Library resources, with the fixups Debian's aapt (v1) needs.
args=() pkgs=()
for d in $T/aar/*.aar; do
  [ -d "$d/res" ] || continue
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
  find "$d/res" -name '*.xml' \( -path '*/layout*' -o -path '*/xml*' \) -exec sed -i 's#"@id/#"@+id/#g' {} +
  args+=(-S "$d/res")
done

# App resources: Debian's aapt has no navigation type, so graphs go in as xml.
cp -r src/main/res $T/res/app
if [ -d $T/res/app/navigation ]; then
  mkdir -p $T/res/app/xml && mv $T/res/app/navigation/* $T/res/app/xml/ && rmdir $T/res/app/navigation
  grep -rl '@navigation/' $T/res/app | xargs -r sed -i 's#@navigation/#@xml/#g'
fi
find $T/res/app \( -path '*/layout*' -o -path '*/xml*' \) -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S $T/res/app "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/gen -F $T/resources.ap_ --non-constant-id \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
javac -nowarn -d $C $(find $T/gen -name R.java)
