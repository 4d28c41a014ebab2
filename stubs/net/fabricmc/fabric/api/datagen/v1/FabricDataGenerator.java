// Stand-in for Fabric API's FabricDataGenerator: the providers a data generation run would emit from.
package net.fabricmc.fabric.api.datagen.v1;

import java.util.ArrayList;
import java.util.List;

public class FabricDataGenerator {
    public final List<Object> providers = new ArrayList<>();
}
