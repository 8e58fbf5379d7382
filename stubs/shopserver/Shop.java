// Part of the shop server replacement (stubs/): the goods lists, classes, brands and search paths, answered from the state.
package shopserver;

class Shop {

    static void register(ShopServer s) {
    }
}
