#!/usr/bin/env bash
# Build steps Maven has no plugin for: unpack the AARs' classes, make the plug-in apk with
# Debian's aapt and check its R against src/main/java/com/news/core/R.java, compile the
# newslib stand-in. Usage: prepare.sh TARGET_DIR FRAMEWORK_RES_APK JAVA_HOME
set -euo pipefail
target=$1 framework=$2 jdk=$3

# AARs: support-v4 and its parts go with the main classes, androidx.test:monitor with the tests.
for aar in "$target"/aar/*.aar; do
	out="$target/classes"
	case "$(basename "$aar")" in monitor-*) out="$target/test-classes" ;; esac
	tmp=$(mktemp -d)
	unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
	for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
		if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
	done
	rm -rf "$tmp"
done

# The plug-in apk and aapt's R.
gen="$target/generated-r"
rm -rf "$gen" && mkdir -p "$gen"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${assets[@]}" \
	-I "$framework" -F "$target/news-core.apk" -J "$gen"
triples() { # file -> "type name value" lines
	awk '/class [a-z]+/ { match($0, /class [a-z]+/); type = substr($0, RSTART + 6, RLENGTH - 6) }
		/int [A-Za-z0-9_]+ *= *0x/ { gsub(/[=;]/, " "); for (i = 1; i <= NF; i++) if ($i == "int") print type, $(i + 1), $(i + 2) }' "$1" | sort
}
if ! diff <(triples "$gen/com/news/core/R.java") <(triples src/main/java/com/news/core/R.java); then
	echo "aapt's R differs from src/main/java/com/news/core/R.java" >&2
	exit 1
fi

# The newslib stand-in, for java.library.path.
mkdir -p "$target/native"
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" stubs/newslib/newslib.c -o "$target/native/libnewslib.so"
