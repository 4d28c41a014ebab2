// Stand-in for Minecraft's DamageSource (a type only).
package net.minecraft;

public class class_1282 {}
