#!/usr/bin/env bash
# Run at validate: unpacks the AARs of $1, points ARouter ($2 too) at AndroidX's Fragment as
# Jetifier does, builds target/r.apk and the R classes.
set -eu
t=target
mkdir -p $t/aar $t/classes $t/apt $t/r
res=() pkgs=()
for a in ${1//:/ }; do
  [[ $a == *.aar ]] || continue
  d=$t/aar/$(basename $a .aar)
  unzip -o -q $a -d $d
  unzip -o -q $d/classes.jar -d $t/classes
  [ -d $d/res ] || continue
  grep -rl '<id name=' $d/res | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
  res+=(-S $d/res)
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
for j in ${2//:/ }; do
  [[ $j =~ arouter|javapoet|commons-lang3|commons-collections4|fastjson ]] && unzip -o -q $j -d $t/apt
done
perl -0777 -pi -e 's/\0\x1Fandroid(.)support.v4.app.Fragment/\0\x1Eandroidx$1fragment$1app$1Fragment/g' \
  $t/classes/com/alibaba/android/arouter/launcher/_ARouter.class $t/apt/com/alibaba/android/arouter/compiler/*/*.class
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/r.apk -J $t/r --extra-packages $(IFS=:; echo "${pkgs[*]}")
javac -nowarn -d $t/classes $(find $t/r -name R.java)
