// Part of the shop server replacement (stubs/): the goods detail, specs, reviews, collect, team and spike paths, answered from the state.
package shopserver;

class Goods {

    static void register(ShopServer s) {
    }
}
