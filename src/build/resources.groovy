// Android resources: aapt compiles src/main/res with the AARs' res into target/resources.ap_ and
// writes com.netease.cc.R; every other package that the sources take R from gets a small R whose
// nested classes extend com.netease.cc.R's, so all of them name the same ids. Robolectric finds
// the compiled resources through com/android/tools/test_config.properties on the test class path.
def base = project.basedir
def target = new File(project.build.directory)
def rDir = new File(project.properties['r.sources'])
def apk = new File(target, 'resources.ap_')
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def src = new File(base, 'src/main/java')
def appPackage = 'com.netease.cc'

def aarRoot = new File(target, 'aar')
def aarDirs = aarRoot.isDirectory() ? aarRoot.listFiles().findAll { it.isDirectory() }.sort() : []
// The manifest names the application id (com.netease.ccliveaudio, the process name the code expects);
// R keeps the code's own package.
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--custom-package', appPackage, '-M', manifest.path,
           '-S', new File(base, 'src/main/res').path]
aarDirs.each { d -> if (new File(d, 'res').isDirectory()) cmd += ['-S', new File(d, 'res').path] }
rDir.deleteDir()
rDir.mkdirs()
// Assets (data files the code opens through AssetManager) go into the same package.
def assets = new File(base, 'src/main/assets')
if (assets.isDirectory()) cmd += ['-A', assets.path]
cmd += ['-I', project.properties['framework.res'], '-J', rDir.path, '-F', apk.path]
def proc = cmd.execute()
def out = new StringBuilder(), err = new StringBuilder()
proc.waitForProcessOutput(out, err)
if (proc.exitValue() != 0) {
    throw new RuntimeException("aapt failed:\n" + out + err)
}

// com.netease.cc.R: nested classes not final, so that the other packages' R can extend them.
def appR = new File(rDir, appPackage.replace('.', '/') + '/R.java')
def text = appR.getText('UTF-8').replaceAll(/public static final class (\w+)/, 'public static class $1')
appR.write(text, 'UTF-8')
def types = (text =~ /public static class (\w+)/).collect { it[1] }

// Packages that take R: imports of X.R, fully qualified X.R.type, R used bare in package X, and the AARs.
def packages = new TreeSet<String>()
def owned = new HashSet<String>()
def typeAlt = types.join('|')
src.eachFileRecurse { f ->
    if (!(f.name.endsWith('.java') || f.name.endsWith('.kt'))) return
    def pkgDir = f.parentFile.path.substring(src.path.length()).replaceAll('^/', '').replace('/', '.')
    if (f.name == 'R.java') { owned << pkgDir; return }
    def body = f.getText('UTF-8')
    (body =~ /(?m)^import\s+([\w.]+)\.R\s*;?\s*$/).each { packages << it[1] }
    (body =~ /\b([a-z][\w]*(?:\.[a-z_][\w]*)+)\.R\.(?:${typeAlt})\b/).each { packages << it[1] }
    def m = body =~ /(?m)^package\s+([\w.]+)/
    if (m.find() && body =~ /(?<![\w.])R\.(?:${typeAlt})\./ && !(body =~ /(?m)^import\s+[\w.]+\.R\s*;?\s*$/)) {
        packages << m.group(1)
    }
}
aarDirs.each { d ->
    def mf = new File(d, 'AndroidManifest.xml')
    if (mf.exists()) {
        def p = (mf.text =~ /package="([\w.]+)"/)
        if (p.find()) packages << p.group(1)
    }
}
packages.removeAll(owned)
packages.removeAll { it == 'android' || it.startsWith('android.') }
packages.remove(appPackage)
packages.each { pkg ->
    def file = new File(rDir, pkg.replace('.', '/') + '/R.java')
    file.parentFile.mkdirs()
    def sb = new StringBuilder("package ${pkg};\n\npublic final class R {\n")
    types.each { t -> sb << "    public static final class ${t} extends ${appPackage}.R.${t} {\n    }\n" }
    sb << "}\n"
    file.write(sb.toString(), 'UTF-8')
}

// R2 (ButterKnife's copy of R for annotations): each package that imports X.R2 gets one whose
// nested classes extend com.netease.cc.R's, so R2.id.x is the same constant as R.id.x.
def r2Packages = new TreeSet<String>()
src.eachFileRecurse { f ->
    if (!(f.name.endsWith('.java') || f.name.endsWith('.kt'))) return
    (f.getText('UTF-8') =~ /(?m)^import\s+([\w.]+)\.R2\s*;?\s*$/).each { r2Packages << it[1] }
}
r2Packages.each { pkg ->
    def file = new File(rDir, pkg.replace('.', '/') + '/R2.java')
    file.parentFile.mkdirs()
    def sb = new StringBuilder("package ${pkg};\n\npublic final class R2 {\n")
    types.each { t -> sb << "    public static final class ${t} extends ${appPackage}.R.${t} {\n    }\n" }
    sb << "}\n"
    file.write(sb.toString(), 'UTF-8')
}

def config = new File(target, 'generated-test-config/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_resource_apk=${apk.path}\nandroid_merged_manifest=${manifest.path}\n" +
        "android_custom_package=${appPackage}\n"
