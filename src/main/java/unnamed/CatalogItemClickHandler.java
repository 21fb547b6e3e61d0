package unnamed;

import android.content.Intent;

import com.alnovik.resellapp.activity.CatelogDetailActivity;

// Classe que abre o detalhe do catálogo ao clicar num item
public class CatalogItemClickHandler implements ProductListAdapter2.OnHeartStatusListener {

    //variavel q pega as informaçções da fragmente
    public final HomeFragment fragment;

    //construtor
    public CatalogItemClickHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Despite the listener name, this opens the catalog detail. The position must be a valid index
     * into fragment.productList, or get throws. That entry's productId and the position are both
     * sent as extras.
     */
    @Override
    public void onHeartStatusChanged(int position) {
        //Instanciando a uma nova Intent //Função q abre o CatelogDetailActivity
        Intent intent = new Intent(fragment.getActivity(), CatelogDetailActivity.class);

        //Função q recebe o ID do produto q esta na posição produto
        int catalogId = fragment.productList.get(position).productId;

        //função q cria putExtra apenas com o ID do catalogo
        intent.putExtra("productId", catalogId);

        //função q cria putExtra a posição do produto/catalogo
        intent.putExtra("position", position);

        //função q inicia outra activitty atravez da intent com o codigo do catalogo
        fragment.startActivityForResult(intent, fragment.catalogRequestCode);
    }
}
