#!/usr/bin/env bash
# Fails, naming them, when an R.<type>.<name> of com.tcs.jvk.R used in src/main/java is missing from
# the generated R.java (android.R.* is not counted). Run from the project root after the build.
cd "$(dirname "$0")/.."
RJ=${1:-target/generated-sources/r/com/tcs/jvk/R.java}
[ -f "$RJ" ] || { echo "no $RJ: build first" >&2; exit 2; }
used=$(grep -rhoP '(?<![\w.])R\.\w+\.\w+' src/main/java | sort -u)
have=$(awk '/static final class/ {c=$5} /public static final int/ {sub(/=.*/, "", $5); sub(/\[\]/, "", $5); print "R." c "." $5}' "$RJ" | sort -u)
missing=$(comm -23 <(echo "$used") <(echo "$have"))
if [ -n "$missing" ]; then echo "R names missing from $RJ:"; echo "$missing"; exit 1; fi
echo "all $(echo "$used" | wc -l) R names used in src/main/java are in $RJ"
