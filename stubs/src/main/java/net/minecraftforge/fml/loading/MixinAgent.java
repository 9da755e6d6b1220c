// Stand-in for the Mixin bootstrap that Forge's loader performs: a Java agent that boots the real Mixin library.
package net.minecraftforge.fml.loading;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import org.objectweb.asm.ClassReader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/** Premain-Class of the stubs jar; the agent argument names the mixin config, the launcher's side argument the side. */
public final class MixinAgent implements ClassFileTransformer {
    // JDK, Mixin, ASM and the loader are never targets; passing them would re-enter the transformer.
    private static final Pattern SKIP = Pattern.compile("(java|javax|jdk|sun|com/sun|org/spongepowered|org/objectweb|net/minecraftforge/fml/loading)/.*");
    private static final String SYNTHETIC = "org/spongepowered/asm/synthetic/";
    private final IMixinTransformer transformer;
    private final Set<String> synthetics = ConcurrentHashMap.newKeySet();

    private MixinAgent(IMixinTransformer transformer) {
        this.transformer = transformer;
    }

    public static void premain(String args, Instrumentation inst) {
        if (System.getProperty("mixin.service") == null) { // pick our service without trying the others
            System.setProperty("mixin.service", MixinStandInService.class.getName());
        }
        MixinBootstrap.init();
        if (args != null && !args.isEmpty()) {
            Mixins.addConfiguration(args);
        }
        MixinStandInService service = (MixinStandInService) MixinService.getService();
        service.gotoPhase(MixinEnvironment.Phase.DEFAULT);
        inst.addTransformer(new MixinAgent(service.transformer()));
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        // Bootstrap classes, redefinitions and skipped packages pass untouched; returning null
        // tells the JVM to keep the bytes.
        if (loader == null || name == null || redefined != null || SKIP.matcher(name).matches()) {
            return null;
        }
        String dotted = name.replace('/', '.');
        try {
            byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
            if (out == null || out == bytes) {
                return null;
            }
            defineSynthetics(loader, out);
            return out;
        } catch (Throwable t) { // the JVM drops it silently: print it, leave the class unchanged
            System.err.println("[MixinAgent] mixin transformation of " + dotted + " failed, class left unchanged:");
            t.printStackTrace();
            return null;
        }
    }

    // Classes Mixin generates (e.g. the Args of @ModifyArgs) are on no class path: define those the result names.
    private void defineSynthetics(ClassLoader loader, byte[] out) throws ReflectiveOperationException {
        ClassReader reader = new ClassReader(out);
        char[] buf = new char[reader.getMaxStringLength()];
        for (int i = 1; i < reader.getItemCount(); i++) {
            int at = reader.getItem(i);
            if (at == 0 || out[at - 1] != 7) { // 7 = CONSTANT_Class
                continue;
            }
            String type = reader.readUTF8(at, buf);
            // Each synthetic name is defined once, in the loader of the first class that names it.
            if (type.startsWith(SYNTHETIC) && synthetics.add(type)) {
                String cls = type.replace('/', '.');
                byte[] code = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), cls);
                // needs --add-opens java.base/java.lang=ALL-UNNAMED on JDK 9+
                Method define = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
                define.setAccessible(true);
                define.invoke(loader, cls, code, 0, code.length);
            }
        }
    }
}
