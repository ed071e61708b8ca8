// Stand-in for MongoDB, for runs and tests only: de.bwaldvogel's mongo-java-server with its in-memory
// backend, bound on localhost. The served package does all the Mongo work; nothing is kept on disk.
package stubs

import de.bwaldvogel.mongo.MongoServer
import de.bwaldvogel.mongo.backend.memory.MemoryBackend
import java.net.InetSocketAddress

/** Port 0 takes a free port; the address bound is returned. */
fun startMongo(port: Int = 0): InetSocketAddress {
    val server = MongoServer(MemoryBackend())
    server.bind("localhost", port)
    return server.localAddress
}

fun main(args: Array<String>) {
    println("MongoDB stand-in on ${startMongo(args.getOrNull(0)?.toInt() ?: 27017)}")
}
