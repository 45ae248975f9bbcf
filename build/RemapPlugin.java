/*
 * Copies the jar at the first argument to the path in the second, rewriting every reference under
 * the shaded prefix. main reads each entry whole through readAll, rewrites class files through ASM
 * and service files as text, and stores the result under a name passed through the same remapper.
 */
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Build tool (run by build/prepare.sh): copies a compiler-plugin jar with the shaded package
 * prefix org.jetbrains.kotlin.com.intellij renamed back to com.intellij.
 */
public class RemapPlugin {
    private static final String SHADED = "org/jetbrains/kotlin/com/intellij/";

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                // Only the leading org/jetbrains/kotlin/ part is dropped:
                // org/jetbrains/kotlin/com/intellij/psi/PsiElement becomes
                // com/intellij/psi/PsiElement, and any other name is returned unchanged.
                return name.startsWith(SHADED) ? name.substring("org/jetbrains/kotlin/".length()) : name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = readAll(in);
                if (e.getName().endsWith(".class")) {
                    // With flags 0 the writer does not recompute frames or stack sizes; it keeps
                    // the ones the reader passes on, with their types remapped.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(data).accept(new ClassRemapper(writer, remapper), 0);
                    data = writer.toByteArray();
                } else if (e.getName().startsWith("META-INF/services/")) {
                    // Service files name classes in dotted form, so the prefix is converted to
                    // dots before the plain text replacement.
                    data = new String(data, StandardCharsets.UTF_8)
                            .replace(SHADED.replace('/', '.'), "com.intellij.").getBytes(StandardCharsets.UTF_8);
                }
                // The entry name is remapped too, so each class file moves to the path that
                // matches its new name.
                out.putNextEntry(new ZipEntry(remapper.map(e.getName())));
                out.write(data);
                out.closeEntry();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }
}
