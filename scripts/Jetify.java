/*
 * Rewrites every .class file under the folder given as the first argument so that its class, field
 * and method names point at androidx and material packages instead of the old support library.
 * main collects the files first and then hands each one's bytes to rewrite, which walks the
 * constant pool entry by entry. Only UTF-8 entries are passed through map; every other entry and
 * everything after the pool is copied byte for byte. Each file is overwritten in place.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Points the class files under a folder from the old Android support library at androidx, as
 * Gradle's Jetifier does: the served SmartRefreshLayout 2.0.5 was built against the support
 * library. Run: java scripts/Jetify.java <folder>
 */
public class Jetify {
    /**
     * Pairs are applied in order, one after another, so a specific prefix must come before a more
     * general one. With ViewPager listed first, "android/support/v4/view/ViewPager" becomes
     * "androidx/viewpager/widget/ViewPager" rather than "androidx/core/view/ViewPager".
     */
    private static final String[][] MAP = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/v4/content/", "androidx/core/content/"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/widget/", "androidx/core/widget/"},
            {"android/support/v4/app/", "androidx/fragment/app/"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
    };

    public static void main(String[] args) throws IOException {
        List<Path> classes;
        // Files.walk keeps directory handles open until closed, so the paths are collected into a
        // list inside try-with-resources before any file is written.
        try (Stream<Path> files = Files.walk(Paths.get(args[0]))) {
            classes = files.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path file : classes) {
            Files.write(file, rewrite(Files.readAllBytes(file)));
        }
    }

    /** Rewrites the UTF-8 entries of the constant pool; everything after the pool is copied. */
    private static byte[] rewrite(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(bytes));
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(bytes.length + 256);
        DataOutputStream out = new DataOutputStream(buffer);
        // Copies the magic number and then the minor and major version, in class-file order.
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        // The pool count is one more than the number of slots, because slot 0 is unused; that is
        // why the loop starts at 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    // Tag 1 is a UTF-8 entry, stored as a two-byte length followed by modified
                    // UTF-8, which is the format readUTF and writeUTF use. A new length is
                    // written, so a name may grow.
                    out.writeUTF(map(in.readUTF()));
                    break;
                case 5:
                case 6:
                    out.writeLong(in.readLong());
                    // Long and Double entries take two pool slots, so the index skips one extra
                    // slot to keep the count in step.
                    i++;
                    break;
                // These tags each carry a four-byte body: Integer, Float, the field, method and
                // interface references, NameAndType, and the dynamic entries.
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt());
                    break;
                // A method handle is one byte for the kind followed by a two-byte reference index.
                case 15:
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                default:
                    // The remaining tags, such as Class, String and MethodType, carry a single
                    // two-byte index.
                    out.writeShort(in.readUnsignedShort());
            }
        }
        // The rest of the file refers to the pool by index, not by byte offset, so it stays valid
        // when UTF-8 entries change length.
        in.transferTo(out);
        return buffer.toByteArray();
    }

    private static String map(String text) {
        for (String[] pair : MAP) {
            // The replacement is literal and hits every occurrence, so descriptors are covered
            // too: "Landroid/support/annotation/NonNull;" becomes "Landroidx/annotation/NonNull;".
            text = text.replace(pair[0], pair[1]);
        }
        return text;
    }
}
