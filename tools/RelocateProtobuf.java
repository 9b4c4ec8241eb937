/*
 * Build step: the push SDK (com.fenrenix.push) uses the protobuf-lite runtime repackaged as
 * com.fenrenix.protobuf (PushUtil imports com.fenrenix.protobuf.GeneratedMessageLite). This copies
 * the classes of the served com.google.protobuf:protobuf-javalite jar into the classes folder with
 * every reference to com/google/protobuf/ renamed to com/fenrenix/protobuf/ (class names in string
 * constants too), the same mapping the build applies as text to protoc's output (Pb.java).
 * Usage: java -cp asm.jar:asm-commons.jar tools/RelocateProtobuf.java <protobuf-javalite.jar> <classes dir>
 */
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

public class RelocateProtobuf {
    private static final String FROM = "com/google/protobuf/";
    private static final String TO = "com/fenrenix/protobuf/";
    private static final String DOTTED_FROM = "com.google.protobuf.";
    private static final String DOTTED_TO = "com.fenrenix.protobuf.";

    public static void main(String[] args) throws Exception {
        File out = new File(args[1]);
        Remapper remapper = new Remapper(Opcodes.ASM9) {
            @Override
            public String map(String internalName) {
                return internalName.startsWith(FROM) ? TO + internalName.substring(FROM.length()) : internalName;
            }

            @Override
            public Object mapValue(Object value) {
                // class names the runtime looks up by name (Class.forName) move along with the classes
                if (value instanceof String && ((String) value).startsWith(DOTTED_FROM)) {
                    return DOTTED_TO + ((String) value).substring(DOTTED_FROM.length());
                }
                return super.mapValue(value);
            }
        };
        int count = 0;
        try (ZipFile jar = new ZipFile(args[0])) {
            Enumeration<? extends ZipEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                ZipEntry e = entries.nextElement();
                String name = e.getName();
                if (e.isDirectory() || !name.startsWith(FROM) || !name.endsWith(".class")) {
                    continue;
                }
                byte[] original;
                try (InputStream in = jar.getInputStream(e)) {
                    original = in.readAllBytes();
                }
                ClassWriter writer = new ClassWriter(0);
                new ClassReader(original).accept(new ClassRemapper(writer, remapper), 0);
                File target = new File(out, TO + name.substring(FROM.length()));
                target.getParentFile().mkdirs();
                Files.write(target.toPath(), writer.toByteArray());
                count++;
            }
        }
        System.out.println("RelocateProtobuf: " + count + " classes -> " + new File(out, TO));
    }
}
