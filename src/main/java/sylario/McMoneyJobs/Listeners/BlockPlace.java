/*
 * Pays a player who has a job when they place a block type that their job lists, taking the price
 * from JobsAPI and adding it through MoneyAPI. Messages are limited by the plugin's lastblock map,
 * which the break listener also uses. A message is sent on a player's first recorded placement and
 * then only when the block type differs from the last one recorded.
 */
package sylario.McMoneyJobs.Listeners;

import sylario.McMoney.MoneyAPI;
import sylario.McMoneyJobs.JobsAPI;
import sylario.McMoneyJobs.McMoneyJobs;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockPlace implements Listener
{
    private McMoneyJobs plugin;

    public BlockPlace(McMoneyJobs plugin)
    {
        this.plugin = plugin;
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e)
    {

            Block block = e.getBlock();
            Player player = e.getPlayer();

            JobsAPI japi = JobsAPI.getInstance();


            // A placement that another plug-in cancelled, such as in a protected area, pays nothing.
            if (!e.isCancelled() && japi.hasJob(player))
            {
                String job = japi.getJob(player);

                // The Material name of the placed block is the key for the job's place-item and
                // price lookups.
                String item = block.getType().toString();


                if (japi.isJobPlaceItem(job, item))
                {
                    double price = japi.getItemPlacePrice(job, item);
                    MoneyAPI mapi = MoneyAPI.getInstance();
                    mapi.addMoney(player,price);


                            // When a last type is recorded, placing the same type again pays
                            // without a message and leaves the map unchanged. For example, SAND
                            // after SAND sends nothing, while GLASS after SAND sends a message and
                            // records GLASS.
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
                                // Unlike the break listener, this sends a message for the first
                                // recorded placement as well as storing it.
                                player.sendMessage(ChatColor.LIGHT_PURPLE + "You got " + ChatColor.GREEN + "$ " + price + ChatColor.LIGHT_PURPLE + " from your job.");
                                plugin.lastblock.put(player,item);
                            }






                }
            }





    }

}
