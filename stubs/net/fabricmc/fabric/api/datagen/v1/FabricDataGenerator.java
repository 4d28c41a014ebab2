// Stand-in for Fabric API's FabricDataGenerator (a type only: no provider is called).
package net.fabricmc.fabric.api.datagen.v1;

public class FabricDataGenerator {}
