package odgs.app.client;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import odgs.Contents;
import odgs.Directory;
import odgs.Explorer;
import odgs.ExplorerNode;
import odgs.app.Util;
import odgs.listener.ExplorerListener;

/**
 * 익스플로어 데이터를 테이블에 표시하거나 직접 수정하기 위한 테이블 모델.
 * 현재 경로에 있는 디렉토리와 컨텐츠만 테이블에 표시된다.
 */
public class ExplorerTableModel extends DefaultTableModel implements ExplorerListener {

	/**
	 * Explorer 인스턴스
	 */
	private Explorer explorer;
	
	/**
	 * ExplorerNode 리스트
	 */
	private List<ExplorerNode> list;
	
	/**
	 * 생성자
	 * @param explorer Explorer 인스턴스 (테이블에 모델이 될 대상)
	 */
	public ExplorerTableModel(Explorer explorer) {
		super();
		this.list = new ArrayList<ExplorerNode>();
		this.explorer = explorer;
		// Directories come before contents, and row order follows this list. Unlike setedPosition,
		// no ".." row is added here.
		this.list.addAll(explorer.getDirectorys());
		this.list.addAll(explorer.getContents());
		
		explorer.addExplorerModifyListener(this);
		
		fireTableDataChanged();
		
	}
	
	/**
	 * 컬럼클래스를 반환한다.
	 * 테이블에 데이터가 추가된 모양을 갖추기 위해 String.class를 반환하도록 구현했다.
	 * @param columnIndex 컬럼 인덱스
	 * @return 컬럼이 표시될 방법을 결정하는 클래스를 반환한다.
	 */
	public Class<?> getColumnClass(int columnIndex) {
		// All three columns report String.
		Class<?> clazz[] = 
			{String.class, String.class, String.class};
		return clazz[columnIndex];
	}

	/**
	 * 테이블에 표시될 컬럼의 개수를 반환한다.
	 * 이름, 크기, 종류(익스텐션)을 표시한다. 
	 * @return 테이블에 표시될 컬럼의 개수 
	 */
	public int getColumnCount() {
		return 3;
	}
	
	/**
	 * 컬럼에 표시된 타이틀을 반환한다.  
	 * @param columnIndex 컬럼인덱스
	 * @return 해당 컬럼의 타이틀
	 */
	public String getColumnName(int columnIndex) {
		// Column 1 is size and column 2 is type. The controller looks up columns by these exact
		// names.
		String headers[] = 
			{"이름", "크기","종류" };
		return headers[columnIndex];
	}

	/**
	 * 테이블에 표시될 총 row의 개수를 반환한다.
	 * 리스트의 사이즈를 반환한다.
	 * @return 모델이 가지고 있는 리스트의 사이즈 
	 */
	public int getRowCount() {
		// 상위 생성자에서 호출될 때는 리스트가 아직 없다.
		if(this.list == null)return 0;
		return this.list.size();
	}
	
	/**
	 * 특정 로우의 특정 컬럼의 값을 반환한다.
	 * JTable에 표시될 data를 조작하는 메소드
	 * 	 
	 * 리스트를 Index로 검색해서 리스트에 포함된 ExplorerNode를 반환한다.
	 * 컬럼인덱스에 따라 표시될 포맷을 지정한다.
	 * (0 : 노드의 이름, 1 : 컨텐츠 사이즈, 2 : 익스텐션(디렉토리의 경우 <DIR>출력)
	 *  
	 * @param rowIndex 로우인덱스
	 * @param columnIndex 컬럼인덱스
	 * @return 로우의 컬럼에 해당하는 Object(해당 포맷으로 표시한다.)
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		if(columnIndex == 0){
			return list.get(rowIndex).toString();
		}
		else if(columnIndex == 1){
			ExplorerNode node = list.get(rowIndex);
			// Directories show an empty size cell.
			if(node.canChildren())
				return "";
			else{
				return Util.getSizeFormat(((Contents)node).getSize());
			}
			
		}
		else if(columnIndex == 2){
			ExplorerNode node = list.get(rowIndex);
			if(node.canChildren())
				return "<DIR>";
			else{
				return node.getType();
			}
				
		}
		else {
			return null;
		}
	}
	
	/** 
	 * JTable에 설정한 컬럼의 에디트 모드 가능여부
	 * 디폴트는 false로 변경이 불가능하다.
	 * 
	 * @param rowIndex row 인덱스
	 * @param columnIndex column 인덱스
	 * @return 해당 cell의 수정 가능여부 (디폴트로 전부 false)
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Every cell is read-only, so the table never starts an edit that reaches setValueAt.
		boolean editable[] =
		{false, false,false };
		return editable[columnIndex];
	}
	
	/**
	 * 테이블의 데이터에 대한 수정
	 * @param value 수정한 값
	 * @param row row 인덱스
	 * @param column column 인덱스
	 */
	public void setValueAt(Object value, int row, int column) {
		String text = (String)value;
		String sname;
		// The rename uses the node's current name in this row as the key for changeName.
		sname = this.get(row).getName();
		explorer.changeName(sname, text);
	
	}

	@Override
	public void added(ExplorerNode parent,ExplorerNode node) {
		// Every change event rebuilds the whole row list through setedPosition. Its argument is
		// ignored.
		this.setedPosition("");
	}


	@Override
	public void copied(ExplorerNode node) {
		this.setedPosition("");
	}


	@Override
	public void modified(ExplorerNode node) {
		this.setedPosition("");
	}


	@Override
	public void moved(ExplorerNode node) {
		this.setedPosition("");
	}


	@Override
	public void removed(ExplorerNode parent,ExplorerNode node) {
		this.setedPosition("");
	}


	@Override
	public void setedPosition(String position) {
		// Rows are rebuilt in this order: ".." first outside the root, then directories, then
		// contents. Row 0 is therefore ".." below the root.
		list.removeAll(list);
		if(!explorer.isRoot())
			list.add(new Directory(".."));
		list.addAll(explorer.getDirectorys());
		list.addAll(explorer.getContents());
		fireTableDataChanged();
	}
	
	
	public ExplorerNode get(int index){
		// A negative index such as -1 (no selection) gives null. An index at or past the row count
		// throws.
		if(index >= 0)
			return this.list.get(index);
		else
			return null;
	}
	public void goParent(){
		this.explorer.goParent();
	}
	/**
	 * @param name 이동할 경로
	 */
	public void setPosition(String name) {
		explorer.setPosition(name);
	}  
	
	
	/**
	 * @return explorer의 현재 경로
	 */
	public String getPosision() {
		return explorer.getPosition();
	}
	/**
	 * 선택된 table의 row에 해당하는 ExplorerNode를 반환한다.
	 * 컨트롤 클래스에서 이 메소드를 이용하여 modification을 하기 위함.
	 * 
	 * @param select row number
	 * @return row에 해당하는 ExplorerNode(Content 혹은 Directory)
	 */
	public ExplorerNode getExplorerNode(int select) {
		// Unlike get, a negative index here throws instead of returning null.
		return this.list.get(select);
	}
	
	public String getPosition(){
		return this.explorer.getPosition();
	}
}
