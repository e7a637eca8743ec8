/*
 * An interceptor step that gets an exchange for the request, using the held pool, and hands both
 * to realChain.j to continue the chain and return its response.
 */
package unnamed;

import java.io.IOException;

public final class kq implements mr0 {
    public final lh1 connectionPool;

    public kq(lh1 connectionPool) {
        this.connectionPool = connectionPool;
    }

    @Override
    public t52 a(mr0.a chain) throws IOException {
        j22 realChain = (j22) chain;
        g42 request = realChain.f();
        ug2 exchange = realChain.k();
        // Non-GET methods set the flag true; it goes with the pool and chain to exchange.i.
        boolean doExtensiveHealthChecks = !request.f().equals("GET");
        return realChain.j(request, exchange, exchange.i(this.connectionPool, chain, doExtensiveHealthChecks), exchange.d());
    }
}
