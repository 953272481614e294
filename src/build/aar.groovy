// Maven puts no AAR on a class path: unpack each resolved AAR into target/aar/<name>/ and point
// the artifact at its classes (classes.jar, merged with libs/*.jar where the AAR has some), with
// an artifact handler that adds it to the class paths of javac, kotlinc and surefire.
// The res/ folders are left for resources.groovy; two forms that Debian's aapt rejects are rewritten.
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def unzip(File zip, File dir) {
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def f = new File(dir, e.name)
            if (e.directory) { f.mkdirs(); return }
            f.parentFile.mkdirs()
            f.withOutputStream { out -> out << z.getInputStream(e) }
        }
    }
}

def merge(List<File> jars, File target) {
    def seen = new HashSet<String>()
    new ZipOutputStream(new FileOutputStream(target)).withCloseable { out ->
        jars.each { jar ->
            new ZipFile(jar).withCloseable { z ->
                z.entries().each { e ->
                    if (e.directory || !seen.add(e.name)) return
                    out.putNextEntry(new ZipEntry(e.name))
                    out << z.getInputStream(e)
                    out.closeEntry()
                }
            }
        }
    }
}

def fixValues(File res) {
    res.eachFileMatch(~/values.*/) { dir ->
        dir.eachFileMatch(~/.*\.xml/) { f ->
            def text = f.getText('UTF-8')
            def fixed = text.replaceAll(/<id\s+name=/, '<item type="id" name=')
                    .replaceAll(/(<attr\s[^>]*name="android:[^"]*")\s+format="[^"]*"/, '$1')
                    .replaceAll(/(<attr\s+)format="[^"]*"\s+(name="android:[^"]*")/, '$1$2')
            if (fixed != text) f.write(fixed, 'UTF-8')
        }
    }
}

def root = new File(project.build.directory, 'aar')
def handler = new DefaultArtifactHandler('aar')
handler.addedToClasspath = true
handler.language = 'java'
handler.extension = 'aar'

project.artifacts.findAll { it.type == 'aar' && it.file?.name?.endsWith('.aar') }.each { a ->
    def dir = new File(root, "${a.groupId}.${a.artifactId}")
    def done = new File(dir, '.unpacked')
    if (!done.exists() || done.text != a.file.path) {
        dir.deleteDir()
        unzip(a.file, dir)
        def res = new File(dir, 'res')
        if (res.isDirectory()) fixValues(res)
        def jars = [new File(dir, 'classes.jar')].findAll { it.exists() }
        def libs = new File(dir, 'libs')
        if (libs.isDirectory()) jars += libs.listFiles().findAll { it.name.endsWith('.jar') }.sort()
        if (jars.size() > 1) merge(jars, new File(dir, 'all-classes.jar'))
        done.text = a.file.path
    }
    def all = new File(dir, 'all-classes.jar')
    def classes = all.exists() ? all : new File(dir, 'classes.jar')
    if (classes.exists()) {
        a.file = classes
        a.artifactHandler = handler
    }
}
