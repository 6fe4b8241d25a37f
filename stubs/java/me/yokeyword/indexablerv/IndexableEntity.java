// Stand-in for IndexableRecyclerView's IndexableEntity: an entry of an index list. The stand-in groups
// entries by the first letter (A-Z, anything else under "#") of getFieldIndexBy(); with no pinyin
// converter it writes nothing back through the setters.
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
