// Part of the shop server replacement (stubs/): the message, settings and feedback paths, answered from the state.
package shopserver;

class Messages {

    static void register(ShopServer s) {
    }
}
