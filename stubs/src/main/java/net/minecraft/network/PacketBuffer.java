// Stand-in for Minecraft's PacketBuffer: Minecraft's encodings (var ints, strings, tags, item stacks) over a Netty buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.IntNBT;
import net.minecraft.nbt.StringNBT;
import net.minecraft.util.ResourceLocation;

public class PacketBuffer {
    private final ByteBuf buf;

    public PacketBuffer(ByteBuf buf) {
        this.buf = buf;
    }

    public int readableBytes() {
        return buf.readableBytes();
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }

    public PacketBuffer writeBoolean(boolean value) {
        buf.writeBoolean(value);
        return this;
    }

    public byte readByte() {
        return buf.readByte();
    }

    public PacketBuffer writeByte(int value) {
        buf.writeByte(value);
        return this;
    }

    public int readInt() {
        return buf.readInt();
    }

    public PacketBuffer writeInt(int value) {
        buf.writeInt(value);
        return this;
    }

    public long readLong() {
        return buf.readLong();
    }

    public PacketBuffer writeLong(long value) {
        buf.writeLong(value);
        return this;
    }

    /** Writes a var int: seven bits a byte, the high bit set while more follow. */
    public PacketBuffer func_150787_b(int value) {
        while ((value & -128) != 0) {
            buf.writeByte(value & 127 | 128);
            value >>>= 7;
        }
        buf.writeByte(value);
        return this;
    }

    public int func_150792_a() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte next = buf.readByte();
            value |= (next & 127) << shift;
            if ((next & 128) == 0) {
                return value;
            }
            if (shift >= 28) {
                throw new RuntimeException("VarInt too big");
            }
        }
    }

    public PacketBuffer writeString(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        func_150787_b(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    public String readString() {
        // No length limit is checked, whereas Minecraft's readString rejects strings over 32767
        // characters.
        byte[] bytes = new byte[func_150792_a()];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public PacketBuffer writeUniqueId(UUID id) {
        buf.writeLong(id.getMostSignificantBits());
        buf.writeLong(id.getLeastSignificantBits());
        return this;
    }

    public UUID readUniqueId() {
        return new UUID(buf.readLong(), buf.readLong());
    }

    /** Writes a tag as typed, named entries ended by a 0 byte; a null tag is a single 0 byte. */
    public PacketBuffer writeCompoundTag(CompoundNBT tag) {
        if (tag == null) {
            buf.writeByte(0);
            return this;
        }
        // Unlike Minecraft's NBT encoding, the root carries no name, and each key or string is a
        // var-int length with UTF-8 bytes rather than a two-byte length with modified UTF-8. The
        // bytes therefore do not match Minecraft's. Only compound, int and string entries are
        // handled, while Minecraft handles every tag type.
        buf.writeByte(10);
        writeEntries(tag);
        return this;
    }

    public CompoundNBT readCompoundTag() {
        return buf.readByte() == 0 ? null : readEntries();
    }

    /** Writes presence, the item's registry name, the count and the tag. */
    public PacketBuffer func_150788_a(ItemStack stack) {
        if (stack.func_190926_b() || stack.func_77973_b().getRegistryName() == null) {
            writeBoolean(false);
            return this;
        }
        writeBoolean(true);
        // Minecraft writes the item's numeric registry id as a var int here, not its name.
        writeString(stack.func_77973_b().getRegistryName().toString());
        buf.writeByte(stack.func_190916_E());
        writeCompoundTag(stack.func_77978_p());
        return this;
    }

    public ItemStack func_150791_c() {
        if (!readBoolean()) {
            return ItemStack.field_190927_a;
        }
        Item item = Item.byName(new ResourceLocation(readString()));
        ItemStack stack = new ItemStack(item, buf.readByte());
        stack.func_77982_d(readCompoundTag());
        return item == null ? ItemStack.field_190927_a : stack;
    }

    private void writeEntries(CompoundNBT tag) {
        for (String key : tag.keySet()) {
            INBT value = tag.get(key);
            buf.writeByte(value.getId());
            writeString(key);
            if (value instanceof CompoundNBT) {
                writeEntries((CompoundNBT) value);
            } else if (value instanceof IntNBT) {
                buf.writeInt(((IntNBT) value).getValue());
            } else {
                writeString(((StringNBT) value).getValue());
            }
        }
        buf.writeByte(0);
    }

    private CompoundNBT readEntries() {
        CompoundNBT tag = new CompoundNBT();
        for (byte type = buf.readByte(); type != 0; type = buf.readByte()) {
            String key = readString();
            if (type == 10) {
                tag.func_218657_a(key, readEntries());
            } else if (type == 3) {
                tag.func_74768_a(key, buf.readInt());
            } else {
                tag.func_74778_a(key, readString());
            }
        }
        return tag;
    }
}
