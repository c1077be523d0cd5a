#!/usr/bin/env python3
"""Gradle-like (highest version wins) closure of Maven/Google POMs, printing a flat dependency list.
usage: closure.py roots.txt  (lines g:a:v)  -> prints g:a:v:packaging lines"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET
M2 = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'
def pom_path(g, a, v): return f"{M2}/{g.replace('.','/')}/{a}/{v}/{a}-{v}.pom"
def vkey(v):
    parts = re.split(r'[.\-]', v)
    out = []
    for p in parts:
        if p.isdigit(): out.append((2, int(p), ''))
        else: out.append((0 if p in ('alpha','beta','rc') or re.match(r'(alpha|beta|rc)\d*', p) else 1, 0, p))
    return out
def fetch(gavs):
    need = [g for g in gavs if not os.path.exists(pom_path(*g))]
    if not need: return
    d = tempfile.mkdtemp()
    deps = ''.join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>" for g,a,v in need)
    open(f"{d}/pom.xml","w").write(f"<project xmlns='http://maven.apache.org/POM/4.0.0'><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>{deps}</dependencies></project>")
    r = subprocess.run(['mvn','-B','-q','-f',f'{d}/pom.xml','dependency:resolve'],capture_output=True,text=True)
    for g in need:
        if not os.path.exists(pom_path(*g)):
            print('MISSING POM', g, file=sys.stderr)
AVAIL = {}
def avail(g, a, v):
    """v if its POM is served, else the lowest served version above it (else the highest below)."""
    if os.path.exists(pom_path(g, a, v)): return v
    if (g, a, v) in AVAIL: return AVAIL[(g, a, v)]
    fetch([(g, a, v)])
    r = v
    if not os.path.exists(pom_path(g, a, v)):
        d = tempfile.mkdtemp()
        open(f"{d}/pom.xml","w").write(f"<project xmlns='http://maven.apache.org/POM/4.0.0'><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies><dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>[0,)</version><type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency></dependencies></project>")
        subprocess.run(['mvn','-B','-q','-U','-f',f'{d}/pom.xml','dependency:resolve'],capture_output=True,text=True)
        meta = f"{M2}/{g.replace('.','/')}/{a}/maven-metadata-central.xml"
        vs = re.findall(r'<version>([^<]+)</version>', open(meta).read()) if os.path.exists(meta) else []
        up = sorted([x for x in vs if vkey(x) >= vkey(v)], key=vkey)
        r = up[0] if up else (sorted(vs, key=vkey)[-1] if vs else v)
        fetch([(g, a, r)])
        print('SUBSTITUTED', g, a, v, '->', r, file=sys.stderr)
    AVAIL[(g, a, v)] = r
    return r
def text(e, tag):
    x = e.find(NS+tag)
    return x.text.strip() if x is not None and x.text else None
def load(g, a, v, depth=0):
    p = pom_path(g, a, v)
    if not os.path.exists(p): fetch([(g,a,v)])
    if not os.path.exists(p):
        print('SKIPPED (not served)', g, a, v, file=sys.stderr)
        return {'props': {}, 'mgmt': {}, 'deps': [], 'packaging': 'missing'}
    root = ET.parse(p).getroot()
    props = {'project.version': v, 'pom.version': v, 'project.groupId': g}
    parent = root.find(NS+'parent')
    pinfo = None
    if parent is not None:
        pg, pa, pv = text(parent,'groupId'), text(parent,'artifactId'), text(parent,'version')
        pinfo = load(pg, pa, pv, depth+1)
        props.update(pinfo['props'])
        props['project.parent.version'] = pv
        props['project.version'] = v
    pr = root.find(NS+'properties')
    if pr is not None:
        for c in pr: props[c.tag.replace(NS,'')] = (c.text or '').strip()
    def interp(s):
        if s is None: return None
        for _ in range(5):
            s = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
        return s
    mgmt = dict(pinfo['mgmt']) if pinfo else {}
    dm = root.find(NS+'dependencyManagement')
    if dm is not None:
        for d in dm.iter(NS+'dependency'):
            mgmt[(interp(text(d,'groupId')), interp(text(d,'artifactId')))] = (interp(text(d,'version')), text(d,'scope'), text(d,'type'))
    deps = []
    ds = root.find(NS+'dependencies')
    if ds is not None:
        for d in ds.findall(NS+'dependency'):
            dg, da = interp(text(d,'groupId')), interp(text(d,'artifactId'))
            dv = interp(text(d,'version'))
            sc = text(d,'scope') or 'compile'
            if dv is None and (dg,da) in mgmt: dv = mgmt[(dg,da)][0]
            if sc in ('test','provided','system','import') or text(d,'optional') == 'true': continue
            if dv is None: print('noversion', g,a,v,dg,da, file=sys.stderr); continue
            excl = {(text(x,'groupId'), text(x,'artifactId')) for x in d.iter(NS+'exclusion')}
            deps.append((dg, da, dv, sc, excl))
    if pinfo: deps = pinfo['deps'] + deps
    return {'props': props, 'mgmt': mgmt, 'deps': deps, 'packaging': text(root,'packaging') or 'jar'}
def parse_v(v):
    v = v.strip()
    if v.startswith('['):
        inner = v.strip('[]()')
        vs = [x for x in inner.split(',') if x]
        return vs[0] if vs else None
    return v
roots = [l.strip().split(':') for l in open(sys.argv[1]) if l.strip() and not l.startswith('#')]
excl_global = set()
for l in open(sys.argv[1]):
    if l.startswith('#exclude '): excl_global.add(tuple(l.split()[1].split(':')))
sel = {}
for g,a,v in roots: sel[(g,a)] = v
forced = {(g,a) for g,a,v in roots}
changed = True
info = {}
while changed:
    changed = False
    fetch([(g,a,v) for (g,a),v in sel.items()])
    new = dict(sel)
    for (g,a),v in sel.items():
        if (g,a,v) not in info: info[(g,a,v)] = load(g,a,v)
        i = info[(g,a,v)]
        for dg,da,dv,sc,ex in i['deps']:
            if (dg,da) in excl_global: continue
            dv = avail(dg, da, parse_v(dv))
            if (dg,da) in forced: continue
            if (dg,da) not in new or vkey(dv) > vkey(new[(dg,da)]):
                new[(dg,da)] = dv; changed = True
    # constraints: dependencyManagement of androidx poms (version alignment)
    for (g,a),v in list(new.items()):
        if (g,a,v) not in info: continue
        for (mg,ma),(mv,ms,mt) in info[(g,a,v)]['mgmt'].items():
            if mv and (mg,ma) in new and (mg,ma) not in forced:
                mv = avail(mg, ma, parse_v(mv))
                if vkey(mv) > vkey(new[(mg,ma)]): new[(mg,ma)] = mv; changed = True
    # drop nodes no longer reachable is skipped (harmless superset)
    sel = new
# reachability pass with final versions
reach = set(); stack = [(g,a) for g,a,v in roots]
while stack:
    ga = stack.pop()
    if ga in reach: continue
    reach.add(ga)
    v = sel[ga]
    if (ga[0],ga[1],v) not in info: info[(ga[0],ga[1],v)] = load(ga[0],ga[1],v)
    for dg,da,dv,sc,ex in info[(ga[0],ga[1],v)]['deps']:
        if (dg,da) in excl_global: continue
        stack.append((dg,da))
for (g,a) in sorted(reach):
    v = sel[(g,a)]
    print(f"{g}:{a}:{v}:{info[(g,a,v)]['packaging']}")
