// Part of the shop server replacement (stubs/): the refund and after-sales paths, answered from the state.
package shopserver;

class Refunds {

    static void register(ShopServer s) {
    }
}
