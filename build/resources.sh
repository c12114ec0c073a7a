#!/usr/bin/env bash
# Run by Maven (generate-sources) after copy-dependencies: unpacks the AARs, puts their classes on the
# class paths and has Debian's aapt build the resource table and the R classes.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/x $t/classes $t/test-classes $t/generated-sources/r $t/res-gen/values

# Each AAR once: its files into target/x/<name>, its classes into the main or the test class path.
for aar in $t/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    [ -d "$t/x/$name" ] && continue
    unzip -qo "$aar" -d "$t/x/$name"
    out=$t/test-classes
    [ -f "$t/aar/main/$name.aar" ] && out=$t/classes
    for jar in "$t/x/$name"/classes.jar "$t/x/$name"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
    done
    # aapt 1 reads neither <id name=".."/> nor a format on a redeclared android: attribute.
    if [ -d "$t/x/$name/res/values" ]; then
        sed -i -e 's/<id name=/<item type="id" name=/g' \
            -e 's/<attr format="[^"]*" name="android:\([^"]*\)"/<attr name="android:\1"/g' \
            "$t/x/$name"/res/values/*.xml
    fi
done

apk=$t/resources.ap_
inputs=$(find src/main/res src/main/AndroidManifest.xml src/main/java/androidx/cardview/R.java $t/aar/main -newer $apk 2>/dev/null | head -1 || true)
[ -f $apk ] && [ -z "$inputs" ] && exit 0

res=() packages=()
for aar in $t/aar/main/*.aar; do
    dir=$t/x/$(basename "$aar" .aar)
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
    [ -s "$dir/R.txt" ] && [ "$pkg" != androidx.cardview ] && packages+=("$pkg")
done

# Some library layouts use @id/x before any @+id/x: declare every id up front.
{
    echo '<resources>'
    grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res $t/x/*/res | sort -u | sed 's|@+id/\(.*\)|<item type="id" name="\1"/>|'
    echo '</resources>'
} > $t/res-gen/values/ids.xml

# The committed androidx/cardview/R.java fixes its ids; every other type is pinned to a number it
# leaves free, since aapt 1 needs type 1 to stay empty once attr is not type 1.
{
    echo '<resources>'
    awk '/class [a-z]+ \{/ { type = $5 } /public static final int [A-Za-z_]+ = [0-9]+;/ && type != "styleable" {
        name = $5; if (type == "style") gsub("_", ".", name)
        printf "<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, $7 }' src/main/java/androidx/cardview/R.java
    n=0
    type_ids=(0x02 0x03 0x05 0x08 0x09 0x0a 0x0b 0x0c 0x0d 0x0e 0x0f 0x10)
    for pin in anim:abc_fade_in animator:fragment_fade_enter bool:abc_action_bar_embed_tabs drawable:add_bkd \
               id:container integer:abc_config_activityDefaultDur interpolator:btn_checkbox_checked_mtrl_animation_interpolator_0 \
               layout:activity_first menu:home plurals:mtrl_badge_content_description string:app_name xml:standalone_badge; do
        echo "<public type=\"${pin%%:*}\" name=\"${pin#*:}\" id=\"0x7f${type_ids[$n]#0x}0000\"/>"
        n=$((n + 1))
    done
    echo '</resources>'
} > $t/res-gen/values/public.xml

rm -rf $t/generated-sources/r/*
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res -S $t/res-gen "${res[@]}" \
    -J $t/generated-sources/r -F $apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
