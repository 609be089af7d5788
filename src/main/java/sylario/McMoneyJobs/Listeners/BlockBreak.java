/*
 * Pays a player who has a job when they break a block type that their job lists, using JobsAPI to
 * look up the job and price and MoneyAPI to add the money. The payment message is limited through
 * the plugin's lastblock map, which holds the last block type recorded for each player. The place
 * listener writes to the same map, so breaking and placing both change what counts as a new type.
 */
package sylario.McMoneyJobs.Listeners;

import sylario.McMoney.MoneyAPI;
import sylario.McMoneyJobs.JobsAPI;
import sylario.McMoneyJobs.McMoneyJobs;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreak implements Listener
{
    /**
     * Gives access to the plugin's configuration and its shared lastblock map.
     */
    private McMoneyJobs plugin;

    public BlockBreak(McMoneyJobs plugin)
    {
        this.plugin = plugin;
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent e)
    {



            Block block = e.getBlock();
            Player player = e.getPlayer();

            JobsAPI japi = JobsAPI.getInstance();


            // A break that another plug-in cancelled, such as in a protected area, pays nothing.
            if (!e.isCancelled() && japi.hasJob(player))
            {
                String job = japi.getJob(player);

                // The Material name, such as STONE, is the key used for the job's item and price
                // lookups.
                String item = block.getType().toString();


                if (japi.isJobBreakItem(job, item))
                {

                    double price = japi.getItemBreakPrice(job, item);

                    MoneyAPI mapi = MoneyAPI.getInstance();

                    // The money is added before the drop handling below, so the player is paid
                    // whether or not the block drops.
                    mapi.addMoney(player,price);



                    // When "Block Drop" is off, remove the block without letting it drop anything.

                    if (!(plugin.getConfig().getBoolean("Block Drop")))
                    {
                        // Cancelling stops the normal break and its drops, so the next line clears
                        // the block by hand.
                        e.setCancelled(true);
                        block.setType(Material.AIR);
                    }



                            // A player's first break only records the type, with no message; later
                            // breaks send a message only when the type differs from the last one
                            // recorded. For example, breaking STONE, STONE, DIRT sends a message
                            // for DIRT alone.
                            if (plugin.lastblock.containsKey(player))
                            {
                                String lastitem = plugin.lastblock.get(player);
                                if (!lastitem.equals(item)){
                            player.sendMessage(ChatColor.LIGHT_PURPLE + "You got " + ChatColor.GREEN + "$ " + price + ChatColor.LIGHT_PURPLE + " from your job.");
                            plugin.lastblock.remove(player);
                            plugin.lastblock.put(player,item);
                                }
                            }

                            else
                            {
                                plugin.lastblock.put(player,item);
                            }






                }
            }



    }


}
