// Part of the shop server replacement (stubs/): the my orders, order detail, logistics and review paths, answered from the state.
package shopserver;

class Orders {

    static void register(ShopServer s) {
    }
}
