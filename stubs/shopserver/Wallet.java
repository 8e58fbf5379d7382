// Part of the shop server replacement (stubs/): the coupon, balance, commission, points, membership and invite paths, answered from the state.
package shopserver;

class Wallet {

    static void register(ShopServer s) {
    }
}
