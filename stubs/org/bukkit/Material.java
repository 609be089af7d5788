// Stand-in for the Bukkit API's Material: AIR and a few block materials.
package org.bukkit;

public enum Material {
	AIR, STONE, COBBLESTONE, DIRT, SAND, COAL_ORE, IRON_ORE, GOLD_ORE, OAK_LOG, OAK_PLANKS, BRICKS, GLASS
}
