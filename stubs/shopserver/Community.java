// Part of the shop server replacement (stubs/): the member blog, comment, like and follow paths, answered from the state.
package shopserver;

class Community {

    static void register(ShopServer s) {
    }
}
