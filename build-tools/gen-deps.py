#!/usr/bin/env python3
"""gen-deps.py MAIN_CLOSURE ALL_CLOSURE -> flat <dependency> list (AARs typed, no transitive deps).
Closures come from closure.py (highest-version-wins walk of the POMs)."""
import sys
def read(f):
    rows=[l.strip().split(':') for l in open(f) if l.strip()]
    ids={(g,a) for g,a,v,p in rows}
    # drop pom-only KMP roots and empty KMP root AARs that have an -android/-jvm sibling
    return [(g,a,v,p) for g,a,v,p in rows if p not in ('pom','missing') and (g,a+'-android') not in ids and (g,a+'-jvm') not in ids]
main={(g,a) for g,a,v,p in read(sys.argv[1])}
for g,a,v,p in read(sys.argv[2]):
    t='' if p in ('jar','bundle') else f'<type>{p}</type>'
    s='' if (g,a) in main else '<scope>test</scope>'
    print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}{s}<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
