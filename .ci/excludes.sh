#!/usr/bin/env bash
# usage: bash .ci/excludes.sh  -- finds the largest set of src/main/java files that compiles
# (with stubs/ and R) and writes the rest as the pom's exclude list; the first round's errors
# go to target/fixpoint-errors.txt. Run it after adding a class or a resource.
set -u
repo=$(cd "${1:-.}" && pwd); cd "$repo"; mkdir -p target
mvn -B -q generate-sources >/dev/null 2>target/gen.err || { echo "generate-sources failed"; cat target/gen.err; mvn -B generate-sources | tail -30; exit 1; }
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
CP="$(cat target/cp.txt):$(ls target/aar/*/classes.jar | tr '\n' ':')"
out=target/fixpoint; rm -rf $out; mkdir -p $out/cls
find src/main/java -name '*.java' | sort > $out/all.txt
# a class that stands twice (X and X_back) is built once: the _back copy stays out
grep -E '_back\.java$' $out/all.txt > $out/back.txt
find stubs target/generated-sources/r -name '*.java' 2>/dev/null | sort > $out/fixed.txt
grep -vE '_back\.java$' $out/all.txt > $out/in.txt; cp $out/back.txt $out/excluded.txt
round=0
while :; do
  round=$((round+1))
  rm -rf $out/cls; mkdir -p $out/cls
  javac -nowarn -encoding UTF-8 -proc:none -source 8 -target 8 -Xmaxerrs 100000 -implicit:none -d $out/cls -cp "$CP" @$out/fixed.txt @$out/in.txt > $out/err.txt 2>&1
  [ $round = 1 ] && cp $out/err.txt target/fixpoint-errors.txt
  bad=$(grep -oE '^[^ :]+\.java(:[0-9]+)?: error' $out/err.txt | sed -E 's/(:[0-9]+)?: error$//' | sort -u)
  [ -z "$bad" ] && break
  if echo "$bad" | grep -qvE '^src/main/java/'; then echo "errors outside src/main/java (stubs or R):"; grep -vE '^src/main/java/' $out/err.txt | grep error | head -40; exit 1; fi
  echo "$bad" >> $out/excluded.txt
  cp $out/err.txt target/fixpoint-last.txt
  grep -vxF -f <(echo "$bad") $out/in.txt > $out/in2.txt; mv $out/in2.txt $out/in.txt
  echo "round $round: $(echo "$bad" | wc -l) excluded, $(wc -l < $out/in.txt) left"
done
sort -u $out/excluded.txt | sed 's|^src/main/java/||' > $out/ex.txt
python3 - "$out/ex.txt" <<'PY'
import re, sys
ex = [l.strip() for l in open(sys.argv[1]) if l.strip()]
pom = open('pom.xml').read()
block = ''.join('            <exclude>%s</exclude>\n' % e.replace('$$', '*') for e in ex)
pom = re.sub(r'(<excludes>\n)(.*?)(\s*</excludes>)', lambda m: m.group(1) + block + '          </excludes>', pom, flags=re.S)
open('pom.xml', 'w').write(pom)
PY
echo "compiles: $(wc -l < $out/in.txt) of $(wc -l < $out/all.txt); excluded: $(wc -l < $out/ex.txt) (written to pom.xml)"
