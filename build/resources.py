#!/usr/bin/env python3
"""Builds the app's resources with Debian's aapt2 and puts the unpacked AARs on the class paths.

Usage: resources.py BASEDIR TARGET
- compiles src/main/res and each AAR's res (copied to target/aar-files by maven-dependency-plugin),
- links them against framework-res.apk into target/resources.ap_ (the package Robolectric loads),
  writing the app's R (and resources.R) to target/generated-sources/r,
- writes an R class for each AAR package with the names in its R.txt and the values of the link,
- unpacks each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs: test-classes).
"""
import os, re, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
TEST_ONLY = ('monitor-', 'espresso-idling-resource-')
LAST = ('material-',)  # overlays the others


def run(*args):
    subprocess.run(args, check=True)


def package_of(manifest):
    return re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)


def newest(path):
    t = os.path.getmtime(path)
    for root, dirs, files in os.walk(path):
        for f in dirs + files:
            t = max(t, os.path.getmtime(os.path.join(root, f)))
    return t


def compile_res(res, out):
    if not os.path.exists(out) or os.path.getmtime(out) < newest(res):
        run('aapt2', 'compile', '--dir', res, '-o', out)
    return out


def symbols(path):
    """R.txt lines as {(type, name): (kind, value)}."""
    table = {}
    for line in open(path, encoding='utf-8'):
        parts = line.strip().split(' ', 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3])
    return table


def write_r(package, names, values, out_dir):
    types = {}
    for (kind, name) in names:
        if (kind, name) in values:
            types.setdefault(kind, []).append(name)
    lines = ['package %s;' % package, '', 'public final class R {']
    for kind in sorted(types):
        lines.append('  public static final class %s {' % kind)
        for name in sorted(types[kind]):
            jtype, value = values[(kind, name)]
            lines.append('    public static %s %s = %s;' % ('int[]' if jtype == 'int[]' else 'int', name, value))
        lines.append('  }')
    lines.append('}')
    path = os.path.join(out_dir, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w', encoding='utf-8').write('\n'.join(lines) + '\n')


def main(base, target):
    aars_dir = os.path.join(target, 'aars')
    files = os.path.join(target, 'aar-files')
    for f in sorted(os.listdir(files)) if os.path.isdir(files) else []:
        out = os.path.join(aars_dir, f[:-4])
        if not os.path.isdir(out):
            with zipfile.ZipFile(os.path.join(files, f)) as z:
                z.extractall(out)
    flat = os.path.join(target, 'res-flat')
    gen = os.path.join(target, 'generated-sources', 'r')
    os.makedirs(flat, exist_ok=True)
    os.makedirs(gen, exist_ok=True)
    aars = sorted(os.listdir(aars_dir), key=lambda d: (d.startswith(LAST), d)) if os.path.isdir(aars_dir) else []
    overlays, libraries = [], []
    for name in aars:
        aar = os.path.join(aars_dir, name)
        res = os.path.join(aar, 'res')
        if os.path.isdir(res) and os.listdir(res):
            overlays.append(compile_res(res, os.path.join(flat, name + '.zip')))
        if os.path.exists(os.path.join(aar, 'R.txt')) and not name.startswith(TEST_ONLY):
            libraries.append((package_of(os.path.join(aar, 'AndroidManifest.xml')), os.path.join(aar, 'R.txt')))
        classes = os.path.join(target, 'test-classes' if name.startswith(TEST_ONLY) else 'classes')
        jars = [os.path.join(aar, 'classes.jar')]
        libs = os.path.join(aar, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [m for m in z.namelist() if not m.startswith('META-INF/') or m.endswith('.kotlin_module')])
    app = compile_res(os.path.join(base, 'src', 'main', 'res'), os.path.join(flat, 'app.zip'))
    text_symbols = os.path.join(target, 'R.txt')
    cmd = ['aapt2', 'link', '-I', FRAMEWORK, '--manifest', os.path.join(base, 'src', 'main', 'AndroidManifest.xml'),
           '--auto-add-overlay', '--java', gen, '--extra-packages', 'resources', '--output-text-symbols', text_symbols,
           '-o', os.path.join(target, 'resources.ap_')]
    for overlay in overlays + [app]:
        cmd += ['-R', overlay]
    run(*cmd)
    values = symbols(text_symbols)
    for package, r_txt in libraries:
        write_r(package, symbols(r_txt).keys(), values, gen)


if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2])
