// Stand-in for the McMoney economy plug-in's MoneyAPI: balances kept in memory for this run.
package sylario.McMoney;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class MoneyAPI {
	private static final MoneyAPI singleton = new MoneyAPI();
	private final Map<Player, Double> balances = new HashMap<Player, Double>();

	public static MoneyAPI getInstance() {
		return singleton;
	}

	public void addMoney(Player player, double amount) {
		balances.merge(player, amount, Double::sum);
		System.out.println("[McMoney] " + player.getName() + " balance $ " + getMoney(player));
	}

	public double getMoney(Player player) {
		return balances.getOrDefault(player, 0.0);
	}
}
