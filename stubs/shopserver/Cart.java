// Part of the shop server replacement (stubs/): the cart, address, order confirming and payment paths, answered from the state.
package shopserver;

class Cart {

    static void register(ShopServer s) {
    }
}
