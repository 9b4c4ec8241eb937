/*
 * Build step (the work Gradle's arouter-register plugin does): ARouter finds its generated route
 * tables by scanning the APK's dex, which a Robolectric run has none of. This writes a
 * register("<table class>") call for each generated table into LogisticsCenter.loadRouterMap(),
 * reading the pristine class from arouter-api's classes.jar so that every build starts afresh.
 * Usage: java -cp asm.jar tools/ArouterRegister.java <classes dir> <arouter-api classes.jar>
 */
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public class ArouterRegister {
    private static final String CENTER = "com/alibaba/android/arouter/core/LogisticsCenter";

    public static void main(String[] args) throws Exception {
        File classes = new File(args[0]);
        List<String> tables = new ArrayList<>();
        File[] routes = new File(classes, "com/alibaba/android/arouter/routes").listFiles();
        for (File f : routes == null ? new File[0] : routes) {
            String n = f.getName();
            if (n.endsWith(".class") && (n.startsWith("ARouter$$Root$$") || n.startsWith("ARouter$$Interceptors$$")
                    || n.startsWith("ARouter$$Providers$$"))) {
                tables.add("com.alibaba.android.arouter.routes." + n.substring(0, n.length() - 6));
            }
        }
        byte[] original;
        try (ZipFile jar = new ZipFile(args[1]); InputStream in = jar.getInputStream(jar.getEntry(CENTER + ".class"))) {
            original = in.readAllBytes();
        }
        ClassWriter writer = new ClassWriter(0);
        new ClassReader(original).accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exc) {
                MethodVisitor mv = super.visitMethod(access, name, desc, sig, exc);
                if (!"loadRouterMap".equals(name)) {
                    return mv;
                }
                return new MethodVisitor(Opcodes.ASM9, mv) {
                    @Override
                    public void visitInsn(int opcode) {
                        if (opcode == Opcodes.RETURN) {
                            for (String table : tables) {
                                super.visitLdcInsn(table);
                                super.visitMethodInsn(Opcodes.INVOKESTATIC, CENTER, "register", "(Ljava/lang/String;)V", false);
                            }
                        }
                        super.visitInsn(opcode);
                    }

                    @Override
                    public void visitMaxs(int maxStack, int maxLocals) {
                        super.visitMaxs(Math.max(maxStack, 1), maxLocals);
                    }
                };
            }
        }, 0);
        Files.createDirectories(new File(classes, CENTER + ".class").toPath().getParent());
        Files.write(new File(classes, CENTER + ".class").toPath(), writer.toByteArray());
        System.out.println("ARouter tables registered: " + tables);
    }
}
