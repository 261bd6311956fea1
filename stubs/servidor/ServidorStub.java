package servidor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stands in for the app's server, which can't be had here: a small HTTP server on this machine with one
 * endpoint per service that the app calls, plus the drivers' photos. It starts from the clients and finished
 * rides in stubs/dados.json and keeps, while it runs, the ratings, marks, CPFs and cards that it is sent.
 * Run by itself, from the project's root: java servidor.ServidorStub [port], by default the port of the
 * app's url_servidor setting.
 */
public class ServidorStub {

	private final HttpServer server;

	private final JsonObject dados;

	// Marks by "client:driver"
	private final Map<String, String> marcas = new HashMap<>();

	private int ultimoCartao;

	private ServidorStub(int porta) throws IOException {
		dados = JsonParser.parseString(Files.readString(Path.of("stubs", "dados.json"))).getAsJsonObject();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
		endpoint("detalhesTaxista", this::detalhes);
		endpoint("avaliarTaxista", this::avaliar);
		endpoint("marcarTaxista", this::marcar);
		endpoint("tratarPassageiro", this::tratarPassageiro);
		endpoint("cadastrarCartao", this::cadastrarCartao);
		endpoint("verificarPendenciasCartao", this::verificarPendencias);
		server.createContext("/foto/", troca -> responder(troca, "image/png", Files.readAllBytes(Path.of("stubs", "foto.png"))));
		server.start();
	}

	public static ServidorStub iniciar(int porta) throws IOException {
		return new ServidorStub(porta);
	}

	public static void main(String[] args) throws IOException {
		iniciar(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
	}

	public void parar() {
		server.stop(0);
	}

	// What the server holds, for a test to read
	public synchronized JsonObject cliente(String id) {
		return procurar("clientes", "id", new JsonPrimitive(id));
	}

	public synchronized JsonObject corrida(String id) {
		return procurar("corridas", "id", new JsonPrimitive(id));
	}

	public synchronized String marca(String cliente, String taxista) {
		return marcas.get(cliente + ":" + taxista);
	}

	private void endpoint(String caminho, Function<JsonObject, JsonObject> acao) {
		server.createContext("/" + caminho, troca -> {
			JsonObject pedido = JsonParser.parseReader(new InputStreamReader(troca.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
			JsonObject resposta;
			synchronized (this) {
				resposta = acao.apply(pedido);
			}
			responder(troca, "application/json; charset=UTF-8", resposta.toString().getBytes(StandardCharsets.UTF_8));
		});
	}

	private static void responder(HttpExchange troca, String tipo, byte[] corpo) throws IOException {
		troca.getResponseHeaders().set("Content-Type", tipo);
		troca.sendResponseHeaders(200, corpo.length);
		try (OutputStream out = troca.getResponseBody()) {
			out.write(corpo);
		}
	}

	private static JsonObject sucesso(JsonElement response) {
		JsonObject resposta = new JsonObject();
		resposta.addProperty("success", true);
		resposta.add("response", response);
		return resposta;
	}

	private static JsonObject falha(List<String> erros) {
		JsonObject resposta = new JsonObject();
		resposta.addProperty("success", false);
		JsonArray lista = new JsonArray();
		erros.forEach(lista::add);
		resposta.add("erros", lista);
		return resposta;
	}

	private JsonObject procurar(String lista, String campo, JsonElement valor) {
		for (JsonElement item : dados.getAsJsonArray(lista)) {
			if (item.getAsJsonObject().get(campo).equals(valor)) {
				return item.getAsJsonObject();
			}
		}
		return null;
	}

	// The ride with the request's id, when it is the request's client's
	private JsonObject corridaDoCliente(JsonObject pedido) {
		JsonObject corrida = procurar("corridas", "id", pedido.get("id"));
		return corrida != null && corrida.get("cliente_id").equals(pedido.get("cliente_id")) ? corrida : null;
	}

	private JsonObject detalhes(JsonObject pedido) {
		JsonObject corrida = corridaDoCliente(pedido);
		if (corrida == null) {
			return falha(List.of("Corrida não encontrada"));
		}
		JsonObject detalhes = corrida.deepCopy();
		JsonObject taxista = detalhes.getAsJsonObject("taxista");
		String marca = marca(corrida.get("cliente_id").getAsString(), taxista.get("id").getAsString());
		if (marca != null) {
			JsonObject relacionamento = new JsonObject();
			relacionamento.addProperty("tipo_relacionamento", marca);
			taxista.add("relacionamentoCliente", relacionamento);
		}
		return sucesso(detalhes);
	}

	private JsonObject avaliar(JsonObject pedido) {
		JsonObject solicitacao = pedido.getAsJsonObject("solicitacao");
		JsonObject corrida = corridaDoCliente(solicitacao);
		if (corrida == null || !corrida.getAsJsonObject("taxista").get("id").equals(solicitacao.get("taxista_id"))) {
			return falha(List.of("Corrida não encontrada"));
		}
		corrida.add("avaliacao", solicitacao.get("avaliacao"));
		return sucesso(null);
	}

	private JsonObject marcar(JsonObject pedido) {
		if (procurar("clientes", "id", pedido.get("cliente_id")) == null) {
			return falha(List.of("Cliente não encontrado"));
		}
		marcas.put(pedido.get("cliente_id").getAsString() + ":" + pedido.get("taxista_id").getAsString(), pedido.get("tipo_relacionamento").getAsString());
		return sucesso(null);
	}

	private JsonObject tratarPassageiro(JsonObject pedido) {
		JsonObject cliente = procurar("clientes", "login", pedido.get("login"));
		if (cliente == null || !"update".equals(pedido.get("op").getAsString())) {
			return falha(List.of("Cliente não encontrado"));
		}
		cliente.add("cpf", pedido.get("cpf"));
		return sucesso(null);
	}

	private static List<String> pendencias(JsonObject cliente) {
		List<String> pendencias = new ArrayList<>();
		if (!cliente.has("cpf")) {
			pendencias.add("Informe seu CPF no cadastro");
		}
		return pendencias;
	}

	private JsonObject cadastrarCartao(JsonObject pedido) {
		JsonObject cliente = procurar("clientes", "id", pedido.get("cliente_id"));
		if (cliente == null) {
			return falha(List.of("Cliente não encontrado"));
		}
		String numero = pedido.get("numero_cartao").getAsString();
		JsonObject cartao = new JsonObject();
		cartao.addProperty("id", String.valueOf(++ultimoCartao));
		cartao.add("nome_portador", pedido.get("nome_portador"));
		cartao.addProperty("numero", "**** **** **** " + numero.substring(numero.length() - 4));
		cartao.add("mes_expiracao", pedido.get("mes_expiracao"));
		cartao.add("ano_expiracao", pedido.get("ano_expiracao"));
		cartao.addProperty("status", pendencias(cliente).isEmpty() ? "A" : "P");
		if (!cliente.has("cartoes")) {
			cliente.add("cartoes", new JsonArray());
		}
		cliente.getAsJsonArray("cartoes").add(cartao);
		return sucesso(cartao);
	}

	private JsonObject verificarPendencias(JsonObject pedido) {
		JsonObject cliente = procurar("clientes", "id", pedido.get("cliente_id"));
		if (cliente == null) {
			return falha(List.of("Cliente não encontrado"));
		}
		List<String> pendencias = pendencias(cliente);
		return pendencias.isEmpty() ? sucesso(null) : falha(pendencias);
	}
}
