// Part of the shop server replacement (stubs/): the sign-up, login, codes, profile and account paths, answered from the state.
package shopserver;

class Account {

    static void register(ShopServer s) {
    }
}
