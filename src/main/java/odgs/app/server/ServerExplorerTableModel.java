package odgs.app.server;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import odgs.Contents;
import odgs.Directory;
import odgs.Explorer;
import odgs.ExplorerNode;
import odgs.app.Util;
import odgs.listener.ExplorerListener;

/**
 * 서버 영역의 탐색기에 대해 관리한다.
 */
public class ServerExplorerTableModel extends DefaultTableModel implements ExplorerListener {
		
	/**
	 * <p>odgs.Explorer 객체</p>
	 */
	private Explorer explorer;
		
	/**
	 * <p>Explorer에 포함된 컨텐츠와 디렉토리를 모아놓은 리스트</p>
	 */
	private List<ExplorerNode> list = new ArrayList<ExplorerNode>();

	/**
	 * <p>Explorer의 경로를 표시하는 UI Textfield </p>
	 */
	private JTextField pathField;
	
	/**
	 * 생성자
	 * @param explorer : odgs.Explorer (그리드 노드의 위치 정보를 가진 영역)
	 */
	public ServerExplorerTableModel(Explorer explorer) {
		// Directories are added before contents, the same order setedPosition uses, so directory
		// rows always come first.
		this.explorer = explorer;
		
		list.addAll( explorer.getDirectorys() );
		list.addAll( explorer.getContents() );
		
		// From here on every explorer event rebuilds the list through setedPosition, which writes
		// to pathField, so setPathField must be called before the explorer fires any event.
		explorer.addExplorerModifyListener( this );
		fireTableDataChanged();
	}

	public Class<?> getColumnClass(int columnIndex) {
		// All four columns are plain text; a column index outside 0..3 throws here.
		Class<?> [] clazz = { String.class, String.class, String.class, String.class };
		return clazz[columnIndex];
	}

	public int getColumnCount() {
		return 4;
	}

	/**
	 * table 의 열 명을 가져오는 메소드
	 * @param int columnIndex : 열 번호
	 * @return String : 해당 열의 열명
	 */
	public String getColumnName(int columnIndex) {
		String [] headers = { "UID", "이름", "크기", "종류"};
		return headers[columnIndex];
	}

	/**
	 * table row 의 크기를 가져오는 메소드 table 에 사용하는 리스트의 크기를 반환
	 */
	public int getRowCount() {
		
		if( list == null)
			return 0;
		else
			return list.size();
		
	}

	/**
	 * table 의 row 에 표시할 값을 가져오는 메소드
	 * @param int columnIndex : 열의 번호
	 * @param int rowIndex : 행의 번호
	 * @return Object : 해당 위치에 표시할 오브젝트
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		
		// A row past the end of the list, or a column above 3, yields null instead of throwing.
		if( list.size() > rowIndex ){
			if( columnIndex == 0 ){
				return String.valueOf(list.get(rowIndex).getUid());
			}
			else if ( columnIndex == 1 ){
				return list.get(rowIndex).toString();
			}
			else if ( columnIndex == 2 ){
				ExplorerNode node = list.get(rowIndex);
				// Directories show an empty size; any node that cannot have children is cast to
				// Contents, so it must be one.
				if( node.canChildren() ){
					return "";
				}
				else{
					return Util.getSizeFormat( ((Contents)node).getSize() );
				}
			}
			else if ( columnIndex == 3 ){
				ExplorerNode node = list.get(rowIndex);
				if( node.canChildren() ){
					return "<DIR>";
				}
				else{
					return node.getType();
				}
			}
		}
		
		return null;
	}

	/**
	 * 셀의 편집 유무를 결정짓는 메소드
	 * @param int columnIndex : 열의 번호
	 * @param int rowIndex : 행의 번호
	 * @return boolean : 편집 여부
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Every column is read-only; an index beyond the array is also read-only.
		boolean[] editable = { false, false, false, false };
		if(editable.length > columnIndex)
			return editable[columnIndex];
		else
			return false;
	}

	/**
	 * explorer table 의 셀의 내용을 수정하는 메소드
	 * 해당 행의 노드 이름을 value 값으로 변경한다.
	 * 
	 * @PARAM Object : 셀에 표시할 값 
	 * @PARAM int ROWINDEX : 해당 셀의 행 번호
	 * @PARAM int COLUMNINDEX : 해당 셀의 열 번호
	 */
	public void setValueAt(Object value, int row, int column) {
		
		// The value must be a String, and the row is resolved through get(), not by direct index.
		String tname = (String)value;
		String sname = get( row ).getName();
		explorer.changeName( sname, tname );
	}
	
	
	/**
	 * 컨텐츠나 디렉토리가 추가되면 Explorer의 리스트도 변경 되므로 이를 수정함.
	 */
	@Override
	public void added(ExplorerNode parent, ExplorerNode node) {
		// Every listener callback ignores its arguments and rebuilds the whole list from the
		// explorer's current position.
		setedPosition("");
	}
	
	/**
	 * 복사 명령에 의해 Explorer에 컨텐츠가 추가되면 리스트의 변화를 감지하여 업데이트를 진행한다.
	 */
	@Override
	public void copied(ExplorerNode node) {
		setedPosition("");
	}

	/**
	 * Explorer에 저장된 컨텐츠나 디렉토리의 정보가 변경되면 감지하여 업데이트를 진행한다.
	 */
	@Override
	public void modified(final ExplorerNode node) {
		setedPosition("");
	}
	
	/**
	 * 이동명령에 의한 컨텐츠의 이동을 감지하면 리스트를 업데이트 한다.
	 */
	@Override
	public void moved(ExplorerNode node) {
		setedPosition("");
	}

	/**
	 * 저장된 컨텐츠가 삭제되면 테이블의 리스트를 업데이트 한다.
	 */
	@Override
	public void removed(ExplorerNode parent, ExplorerNode node) {
		setedPosition("");
	}

	/**
	 * 현재 위치의 디렉토리와 컨텐츠로 리스트를 다시 구성하는 메소드
	 */
	@Override
	public void setedPosition(String position) {
		// Clears in place so the same list instance stays in use.
		list.removeAll( list );
				
		// Away from the root a ".." directory takes row 0, shifting every other row down by one.
		if( !explorer.isRoot() )
			list.add( new Directory( ".." ) );
		
		list.addAll( explorer.getDirectorys() );
		list.addAll( explorer.getContents() );
		
		pathField.setText( explorer.getPosition() );
		
		fireTableDataChanged();
	}
			
	/**
	 * 해당 행의 이름 열 값과 같은 문자열 표현을 가진 노드를 리스트에서 찾아 반환하는 메소드
	 * @param index : 테이블 행 번호
	 * @return ExplorerNode : Contents or Directory
	 */
	public ExplorerNode get(int index) {
		
		if( index >= 0 ){
			// Takes the row's name text and returns the first node whose toString equals it, or
			// null if none does.
			String name = (String)getValueAt( index, 1 );
			for( ExplorerNode v : list )
				if( v.toString().equals(name) )
					return v;
			return null;
		}
		else{
			return null;
		}
	}

	/**
	 * 리스트에서 한 단계 위의 디렉토리로 이동하게 하는 메소드 
	 * ex) /root/odgs/a -> /root/odgs
	 */
	public void goParent() {
		explorer.goParent();
	}

	/**
	 * 리스트 위치를 설정하는 메소드
	 * @param name
	 */
	public void setPosition(String name) {
		explorer.setPosition( name );
		
	}
	
	/**<p> PathField setter </p>
	 * @param pathField
	 */
	public void setPathField( JTextField pathField ){
		this.pathField = pathField;
		pathField.setText( explorer.getPosition() );
	}
	
	/**
	 * <p>사용자가 클릭한 테이블의 로우에 해당하는 노드를 반환한다.</p>
	 * @param select : 선택한 테이블 row
	 * @return 해당 테이블 row 에 해당하는 ExplorerNode
	 */
	public ExplorerNode getExplorerNode( int select ){
		
		if( select >=0 ){
			// Indexes the list directly, so an index at or past the list size throws.
			return list.get( select );
		}
		else{
			return null;
		}
	}
	
	/**
	 * 현재 Explorer 의 위치를 반환한다.
	 * @return 현재 Explorer 의 위치 
	 */
	public String getPosition(){
		return explorer.getPosition();
	}
	
	/**
	 * Explorer 객체를 반환한다.
	 * @return Explorer 객체
	 */
	public Explorer getExplorer(){
		return explorer;
	}
	
}
