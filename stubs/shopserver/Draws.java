// Part of the shop server replacement (stubs/): the lucky draw, sign-in and task paths, answered from the state.
package shopserver;

class Draws {

    static void register(ShopServer s) {
    }
}
