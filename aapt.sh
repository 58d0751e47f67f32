#!/bin/bash
# Unpacks the AARs' classes, links the app's res/ and theirs, and compiles the libraries' R classes.
set -e
cd "$(dirname "$0")/target"
res=() pkgs=
for aar in dependency/*.aar; do
  d=${aar%.aar}
  unzip -qo $aar -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d classes
  [ -d $d/res ] || continue
  rm -rf $d/res/values-v31
  grep -rl '<id name=' $d/res | xargs -r sed -i 's/<id name=/<item type="id" name=/'
  res+=(-S $d/res)
  pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
mkdir -p gen
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" --extra-packages ${pkgs#:} \
  -J gen -F app.ap_
rm -r gen/com/bridetix
javac -d classes $(find gen -name R.java)
