// Stand-in for Minecraft's NbtCompound (a type only).
package net.minecraft;

public class class_2487 {}
