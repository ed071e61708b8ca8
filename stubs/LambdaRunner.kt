// Stand-in for AWS Lambda, for runs and tests only: it does Lambda's part and no more. It names the start
// class in MAIN_CLASS, as a Lambda deployment does, points the settings at the stand-ins, builds one
// FunctionInvoker (the real handler) and hands it each event, one JSON event a line on standard input,
// printing each answer on a line.
package stubs

import com.renvoro.jobposting.provider.JobPostingCollectorApplication
import org.springframework.cloud.function.adapter.aws.FunctionInvoker
import java.io.ByteArrayOutputStream

fun lambdaInvoker(mongoPort: Int, sitesUrl: String): FunctionInvoker {
    System.setProperty("MAIN_CLASS", JobPostingCollectorApplication::class.java.name)
    System.setProperty("spring.data.mongodb.host", "localhost")
    System.setProperty("spring.data.mongodb.port", mongoPort.toString())
    System.setProperty("source.jumpit.host", "$sitesUrl/jumpit")
    System.setProperty("source.wanted.host", "$sitesUrl/wanted")
    return FunctionInvoker()
}

fun FunctionInvoker.call(event: String): String {
    val output = ByteArrayOutputStream()
    handleRequest(event.byteInputStream(), output, null)
    return output.toString(Charsets.UTF_8)
}

fun main(args: Array<String>) {
    System.setProperty("logging.level.root", "WARN")
    val invoker = lambdaInvoker(args.getOrNull(0)?.toInt() ?: 27017, args.getOrNull(1) ?: "http://localhost:8089")
    generateSequence(::readLine).filter { it.isNotBlank() }.forEach { event ->
        println(try { invoker.call(event) } catch (e: Exception) { "error: $e" })
    }
}
